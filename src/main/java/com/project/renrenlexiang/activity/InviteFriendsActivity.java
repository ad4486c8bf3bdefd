/*
 * Shows the user's invite page. It has a profile header and grade badge read from shared
 * preferences, plus an invite code, QR image and earned-reward line that come from a network
 * request. onCreate finds the views and then calls initData. initData starts InviteFriendTask on
 * the thread pool, writes the launcher icon to a PNG in internal storage and fills the header.
 * When the task finishes it stores mInviteFriendsBean and posts refreshContentView through
 * UIUtils' handler. The preview and share actions read that shared bean and do nothing while it is
 * still null.
 */
package com.project.renrenlexiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.bean.ImagePreviewBean;
import com.project.renrenlexiang.bean.InviteFriendsBean;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.InviteFriendsProtocol;
import com.project.renrenlexiang.utils.CheckUtils;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.PhotoUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.SpannableBuilder;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.view.dialog.InviteFriendDialog;
import com.project.renrenlexiang.views.glide.GlideImgManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private TextView mineYqTxt;
    private TextView mCode;
    private ImageView mQRImage;
    /**
     * Set from the worker thread by InviteFriendTask and read on the handler thread. It stays null
     * until a load succeeds.
     */
    private InviteFriendsBean mInviteFriendsBean;
    private ImageView mineYqUser;
    private TextView mReward;
    private View mStatusBar;
    private TextView mineYqName;
    private TextView mineYqCityName;
    private TextView mineTxt;
    /**
     * Path of the PNG written in initData, handed to the share dialog through the bean's
     * shareImgPath.
     */
    private String mPath;
    /**
     * Grade badge chosen in initData. It stays null for grades the switch does not list.
     */
    private Drawable drawable;
    /**
     * Kept so onStop can dismiss a dialog that is still open.
     */
    private InviteFriendDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        initView();
        // initData calls setText on the views, so initView must run first.
        initData();
    }

    private void initView() {
        mineYqTxt = findViewById(R.id.mine_yq_txt);
        mCode = findViewById(R.id.activity_invite_code);
        mQRImage = findViewById(R.id.activity_invite_QRimage);
        mineYqUser = findViewById(R.id.mine_yq_user);
        mReward = findViewById(R.id.activity_invite_reward);
        View back = findViewById(R.id.activity_invite_friends_back);
        View share = findViewById(R.id.activity_invite_friends_share);
        mStatusBar = findViewById(R.id.activity_main_statusbar);
        mineYqName = findViewById(R.id.mine_yq_name);
        mineYqCityName = findViewById(R.id.mine_yq_city_name);
        mineTxt = findViewById(R.id.mine_txt);

        back.setOnClickListener(this);
        share.setOnClickListener(this);
        mQRImage.setOnLongClickListener(this);
        mineTxt.setOnClickListener(this);
    }

    private void initData() {

        // The outer catch only handles Resources.NotFoundException. A missing resource at any step
        // skips every later step in this block, including the header text and badge.
        try {

            InviteFriendTask inviteFriendTask = new InviteFriendTask();
            // Started first, so the network request runs while the rest of this method does local
            // work.
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(inviteFriendTask);

            try {
                BitmapDrawable mLauncher = (BitmapDrawable) UIUtils.getResources().getDrawable(R.mipmap.ic_launcher);
                Bitmap bitmapL = mLauncher.getBitmap();
                // The file lives in the app's private files directory and is overwritten on each
                // visit.
                mPath = getFilesDir() + File.separator + "image_share.png";
                OutputStream foss = new FileOutputStream(mPath);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmapL.compress(Bitmap.CompressFormat.PNG,
                        100, foss);
                foss.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mineYqTxt.setText(SpannableBuilder.create(this)
                    .append("邀请好友完成新手任务\n", R.dimen.mine_txt, R.color.fornt_colors2)
                    .append("完善个人信息,", R.dimen.mine_txt, R.color.mine_txt)
                    .append("即可获得,", R.dimen.mine_txt, R.color.fornt_colors2)
                    .append("1元", R.dimen.mine_txt, R.color.mine_txt)
                    .append("奖励", R.dimen.mine_txt, R.color.fornt_colors2)
                    .build());

            // Avatar URL, nickname and city are read from preferences under "userimge", "nikename"
            // and "cityname". The same default image serves as placeholder and error image.
            GlideImgManager.glideLoader(this, SPUtils.getString(this, "userimge"), R.mipmap.mine_user_deaulf, R.mipmap.mine_user_deaulf,
                    mineYqUser, GlideImgManager.TYPE_NORMAL);
            mineYqName.setText(SPUtils.getString(this, "nikename"));
            mineYqCityName.setText(SPUtils.getString(this, "cityname"));

            // 等级
            switch (SPUtils.getInt(this, "garde", -1)) {
                case 0:
                    drawable = getResources().getDrawable(
                            R.mipmap.duty_vip_a);
                    break;
                case 1:
                    drawable = getResources().getDrawable(
                            R.mipmap.duty_vip_c);
                    break;
                case 2:
                    drawable = getResources().getDrawable(R.mipmap.duty_vip_d);
                    break;
                case 1006:
                    drawable = getResources().getDrawable(R.mipmap.duty_vip_e);
                    break;
                case 2008:
                    drawable = getResources().getDrawable(R.mipmap.duty_vip_b);
                    break;
                default:
                    break;
            }
            // 未知等级时不显示等级图标
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the badge would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mineYqName.setCompoundDrawables(null,
                        null, drawable, null);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the QR ImageView is registered for long clicks, so the cast holds.
        ImageView imageView = (ImageView) v;
        PhotoUtils.savePhotoToGallery(imageView, this);
        // Returning true consumes the long press, so no click, and no preview, follows it.
        return true;
    }

    private void refreshContentView() {
        initChildView();
    }

    private void initChildView() {
        try {
            //改变字体的颜色
            if (mInviteFriendsBean != null && mInviteFriendsBean.errcode == 0) {
                mCode.setText("邀请码:\t\t" + mInviteFriendsBean.code);
                load(mQRImage);
                // An empty amount is shown as "0.00" and written back into the bean.
                if ("".equals(mInviteFriendsBean.sumtaskprice)) {
                    mInviteFriendsBean.sumtaskprice = "0.00";
                }
                SpannableString ss = new SpannableString("我已经获得" + mInviteFriendsBean.sumtaskprice + "元奖励");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4081"));
                // The prefix "我已经获得" is 5 characters, so the colour runs from 5 to 5 plus the
                // amount's length. Example: amount "12.50" (5 characters) colours characters 5 to
                // 10, which is just the number.
                ss.setSpan(colorSpan, 5, 5 + mInviteFriendsBean.sumtaskprice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mReward.setText(ss);
            }
            //点击二维码点击事件
            mQRImage.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_invite_friends_back:
                finish();
                break;
            case R.id.mine_txt:
                Intent intent = new Intent();
                intent.setClass(this, MyFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_invite_QRimage:
                startImagePreview();
                break;
            case R.id.activity_invite_friends_share:
                // The share dialog opens only when a network check passes; otherwise a centred
                // notice is shown.
                if (CheckUtils.checkNetworkIsAvailable()) {
                    showShare();
                } else {
                    UIUtils.showCenterDialog(this, "亲,您的网络不太好哦!");
                }
                break;
        }
    }

    private void startImagePreview() {
        // 没有拿到邀请信息时没有图片可预览
        if (mInviteFriendsBean == null) {
            return;
        }
        ImagePreviewBean bean = new ImagePreviewBean();
        // A one-item list holding the QR image URL, opened at index 0.
        bean.index = 0;
        bean.arry = new ArrayList<>();
        bean.arry.add(mInviteFriendsBean.codeurl);
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.KEY_IMAGEPREVIEW_BEAN, bean);
        startActivity(intent);
    }

    //分享
    private void showShare() {

        // 没有拿到邀请信息时没有可分享的邀请
        if (mInviteFriendsBean == null) {
            return;
        }
        // Attached just before the dialog is built, so the dialog receives the icon file path
        // along with the invite data.
        mInviteFriendsBean.shareImgPath = mPath;
        mDialog = new InviteFriendDialog(this, mInviteFriendsBean);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null until the first share. Dismissing on stop closes an open dialog when the screen
        // goes to the background.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void onEventMainThread(Activity activity) {
        LogUtils.e("收到了改变状态栏颜色的通知---");
        // Reacts only when the Activity passed in is an InviteFriendsActivity; any other instance
        // leaves the status bar unchanged.
        if (activity instanceof InviteFriendsActivity) {
            mStatusBar.setBackgroundResource(R.drawable.statusbar_bg);
        }

    }

    /**
     * 加载图片
     */
    private void load(ImageView img) {
        // Center-crop with the platform error icon on failure, high load priority and Glide's
        // automatic disk caching; the image fades in when shown.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .priority(Priority.HIGH) //优先级
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//缓存
        Glide.with(this)
                .load(mInviteFriendsBean.codeurl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())//淡入淡出动画
                .into(img);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新邀请码信息
     */
    class InviteFriendTask implements Runnable {

        @Override
        public void run() {
            InviteFriendsProtocol protocol = new InviteFriendsProtocol();
            try {
                // Runs on a pool thread. The bean is assigned here and the UI update is posted,
                // because views are touched only inside the posted runnable.
                mInviteFriendsBean = protocol.loadData(SPUtils.getString(InviteFriendsActivity.this, "key_user_token"));
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshContentView();
                    }
                });
            } catch (IOException e) {
                //联网出现异常
                e.printStackTrace();
                // On a network failure the bean keeps its earlier value, null on first load. Only
                // a toast is posted, with no retry.
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast("亲,您的网络状况不太好哦!");
                    }
                });
            }
        }
    }
}
