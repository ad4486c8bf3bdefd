/*
 * A bottom sheet built from an InviteFriendsBean: it shows the share image from a local file and
 * the invite code, shares to WeChat Moments on one button and closes on either button.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.InviteFriendsBean;
import com.project.renrenlexiang.utils.share.wxshare.HongRenShareUtils;

/**
 * 邀请好友的分享对话框: 显示分享的图标和邀请码, 点击分享到朋友圈
 */
public class InviteFriendDialog extends Dialog implements View.OnClickListener {
    private final InviteFriendsBean mBean;

    public InviteFriendDialog(Activity activity, InviteFriendsBean bean) {
        super(activity);
        // Kept so onClick can read the code and codeurl when sharing.
        mBean = bean;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_friend);
        ImageView icon = findViewById(R.id.dialog_invite_icon);
        // 图标文件写失败时不显示图标
        icon.setImageBitmap(BitmapFactory.decodeFile(bean.shareImgPath));
        ((TextView) findViewById(R.id.dialog_invite_code)).setText("邀请码:" + bean.code);
        findViewById(R.id.dialog_invite_wxcircle).setOnClickListener(this);
        findViewById(R.id.dialog_invite_cancel).setOnClickListener(this);

        // 底部弹出, 宽度占满屏幕
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // mBean.codeurl fills two of the share arguments, the text carries the invite code, and
        // the last argument joins the app_name string with a fixed phrase.
        if (v.getId() == R.id.dialog_invite_wxcircle) {
            // 分享二维码图片的地址, 好友扫码后用邀请码注册
            HongRenShareUtils.onekeyShare(HongRenShareUtils.SHARE_TYPE_WEINXIN_MOMENTS, mBean.codeurl,
                    "我的邀请码:" + mBean.code + ", 扫码注册完成新手任务即可获得奖励", mBean.codeurl,
                    getContext().getString(R.string.app_name) + "邀请你一起赚钱");
        }
        // Runs for both buttons, so the dialog closes after a share call as well as on cancel.
        dismiss();
    }
}
