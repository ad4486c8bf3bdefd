/*
 * Shows the result of a scanned image by loading the task link of the ScanImgBean passed in the
 * intent into a WebView, with tips, a task-requirement button and an optional red packet flow
 * around it. The WebViewClient drives the screen: the first onPageStarted picks the guide dialog
 * or a toast, and every onPageFinished restarts the button animations. Opening the red packet
 * starts a background grab request and a flip animation at the same time. Whichever finishes
 * second shows the money dialog; they coordinate through mRobRedpacketBean and
 * isOpenAnimationFinished, which are only written on the UIUtils main handler. The shake loop
 * keeps re-posting itself on that same handler until stop() or onDestroy removes it.
 */
package com.project.renrenlexiang.html.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.bean.RobRedpacketBean;
import com.project.renrenlexiang.bean.ScanImgBean;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.RobRedpacketProtocol;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.StringUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.utils.share.wxshare.HongRenShareUtils;
import com.project.renrenlexiang.view.LoadingView;
import com.project.renrenlexiang.view.dialog.ShareGuideDialog;

import java.io.IOException;

public class ScanImgResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller must put a Serializable ScanImgBean; initAction
     * casts and logs it with no null check, so the extra is required.
     */
    public static final String SCAN_IMG_RESULT = "scan_img_result";
    private ScanImgBean mScanImgBean;
    private View mShare;
    private LoadingView mLoadingview;
    /**
     * Counts onPageStarted calls so that tips and the guide dialog are handled for the first
     * navigation only, not for redirects or later pages.
     */
    private int showCount;
    private ImageView mRedpacketBtn;
    private View mRedBag;
    private View mRedBatPage;
    private ImageView mOpenRedPacket;
    /**
     * Created lazily the first time a finished page shows the red packet button, then reused, so
     * only one shake runnable exists and can be removed.
     */
    private RedpacketShakeTask mRedpacketShake;
    /**
     * Result of the grab request, assigned on the main thread; together with
     * isOpenAnimationFinished it decides when the money dialog may be shown.
     */
    private RobRedpacketBean mRobRedpacketBean;
    /**
     * Set 350 ms after the open animation ends; tells the request callback whether it can show the
     * result itself or must leave it to the animation side.
     */
    private boolean isOpenAnimationFinished;
    private ImageView mTaskReq;
    private ViewGroup mParentVG;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_img_result);
        // Must run before initView, which reads mScanImgBean fields to load the link and set the
        // red packet button's visibility.
        initAction();
        initView();
    }

    @Override
    protected boolean isWhiteTextStatus() {
        return true;
    }

    private void initView() {
        WebView webveiw = findViewById(R.id.activity_scan_webview);
        mShare = findViewById(R.id.activity_scan_share);
        mLoadingview = findViewById(R.id.activity_scan_loadview);
        View back = findViewById(R.id.activity_scan_back);
        mShare.setOnClickListener(this);
        back.setOnClickListener(this);
        mLoadingview.showLoadingView();
        initSettings(webveiw);
        initAttrs(webveiw);
        // The load starts after the client is installed, so the first onPageStarted is seen and
        // showCount starts from it.
        webveiw.loadUrl(mScanImgBean.TaskLink);
        mRedBag = findViewById(R.id.activity_scan_redbag);
        View redpacketBack = findViewById(R.id.activity_scan_redpacket_back);
        mRedBatPage = findViewById(R.id.activity_scan_redbag_page);
        mOpenRedPacket = findViewById(R.id.activity_scan_open_redpacket);
        mOpenRedPacket.setOnClickListener(this);
        redpacketBack.setOnClickListener(this);

        mRedpacketBtn = findViewById(R.id.activity_scan_redpacket_btn);
        mTaskReq = findViewById(R.id.activity_scan_taskreq);
        // The red packet button is visible only when IsPacket is set, and its visibility later
        // decides in onPageFinished whether the shake loop starts.
        mRedpacketBtn.setVisibility(mScanImgBean.IsPacket ? View.VISIBLE : View.GONE);
        mRedpacketBtn.setOnClickListener(this);
        mTaskReq.setOnClickListener(this);
        mParentVG = findViewById(R.id.activity_scan_img_result);
    }

    private void initAttrs(WebView webveiw) {
        webveiw.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoadingview.hideLoadingView();
                showCount++;
                // For example, the first load raises showCount to 1 and runs disposeTipAndShare,
                // while a redirect raises it to 2 and skips it.
                if (showCount <= 1) {
                    disposeTipAndShare();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isShown becomes false once stop() or the result dialog has hidden the button, so
                // a finished page after a grab does not restart the shaking.
                if (mRedpacketBtn.isShown()) {
                    startRedpacketBtnAnim();
                }
                startTaskReqAnim();
            }
        });
    }

    /**
     * 开始任务要求按钮动画
     */
    private void startTaskReqAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scan_task_req);
        // Restarts forever; a later onPageFinished calls this again and the new animation replaces
        // the one already running on mTaskReq.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        mTaskReq.startAnimation(animation);
    }

    private void startRedpacketBtnAnim() {
        if (mRedpacketShake == null) {
            mRedpacketShake = new RedpacketShakeTask();
        }
        // startShake removes any pending post of the same runnable first, so repeated page
        // finishes never stack several shake loops.
        mRedpacketShake.startShake();
    }

    /**
     * With Ission and IsShowTaskDesc it opens the guide dialog and reveals the task-requirement
     * button; with Ission only it toasts Tip; without Ission it toasts Tip only when there is no
     * red packet.
     */
    private void disposeTipAndShare() {
        if (mScanImgBean.Ission) {
            if (mScanImgBean.IsShowTaskDesc) {
                showGuidePage(mScanImgBean.TaskDescription);
                mTaskReq.setVisibility(View.VISIBLE);
            } else {
                UIUtils.showToast(mScanImgBean.Tip);
            }
        } else {
            if (!mScanImgBean.IsPacket) {
                UIUtils.showToast(mScanImgBean.Tip);
            }
        }
    }

    private void showGuidePage(String taskDescription) {
        ShareGuideDialog dialog = new ShareGuideDialog(this);
        dialog.show();
        dialog.setDialogText(taskDescription);
    }

    private void initSettings(WebView webveiw) {
        WebSettings settings = webveiw.getSettings();
        settings.setJavaScriptEnabled(true);
        // Makes the WebView honour the page's viewport meta tag instead of a fixed device-width
        // layout.
        settings.setUseWideViewPort(true);
    }

    private void initAction() {
        mScanImgBean = (ScanImgBean) getIntent().getSerializableExtra(SCAN_IMG_RESULT);
        LogUtils.e("扫立享的数据===" + mScanImgBean.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_scan_back:
                finish();
                break;
            case R.id.activity_scan_share:
                // Copies ShareContent only when it is non-empty; the share to WeChat moments below
                // runs in both cases.
                if (!StringUtils.isEmpty(mScanImgBean.ShareContent)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(mScanImgBean.ShareContent);
                    UIUtils.showToast("分享语已复制到剪切板~");
                }
                HongRenShareUtils.onekeyShare(HongRenShareUtils.SHARE_TYPE_WEINXIN_MOMENTS,
                        mScanImgBean.RefererLink, mScanImgBean.ShareContent, mScanImgBean.ShareImageUrl,
                        mScanImgBean.ShareTitle);
                break;
            case R.id.activity_scan_redpacket_btn:
                showRedPacket();
                break;
            case R.id.activity_scan_redpacket_back:
                // Closes the overlay without grabbing; the red packet button stays, so the overlay
                // can be opened again.
                mRedBag.setVisibility(View.GONE);
                break;
            case R.id.activity_scan_open_redpacket:
                disposeOpenRedpacket();
                break;
            case R.id.activity_scan_taskreq:
                ShareGuideDialog dialog = new ShareGuideDialog(this);
                dialog.show();
                // Same dialog as showGuidePage, but with the guide view hidden so that only the
                // task description is shown.
                dialog.hideGuideView();
                dialog.setDialogText(mScanImgBean.TaskDescription);
                break;
        }
    }

    /**
     * 显示红包界面
     */
    private void showRedPacket() {
        mRedBag.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.redbag_page);
        mRedBatPage.startAnimation(animation);
    }

    /**
     * open redpacket
     */
    private void disposeOpenRedpacket() {
        // one grab per red packet
        mOpenRedPacket.setEnabled(false);
        // show animation
        showAnimation();
        // close shake
        if (mRedpacketShake != null) {
            // stop() also hides the red packet button, so the overlay cannot be opened again while
            // the grab is in progress.
            mRedpacketShake.stop();
        }

        GetRedpacketTask task = new GetRedpacketTask();
        // The network call runs off the main thread; its result is handed back through the UI
        // handler before any view is touched.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(task);
    }

    class GetRedpacketTask implements Runnable {
        @Override
        public void run() {
            try {
                RobRedpacketProtocol protocol = new RobRedpacketProtocol();
                // Sends the user token stored in SPUtils and the bean's targetId.
                protocol.setReqParmas(SPUtils.getString(UIUtils.getContext(), "key_user_token"),
                        mScanImgBean.targetId);
                final RobRedpacketBean robRedpacketBean = protocol.loadData();
                // A null result posts nothing, so no dialog appears and the disabled open button
                // stays disabled.
                if (robRedpacketBean != null) {
                    UIUtils.getHandle().post(new Runnable() {
                        @Override
                        public void run() {
                            mRobRedpacketBean = robRedpacketBean;
                            // If the animation is still running, the stored bean is picked up by
                            // the delayed runnable in showAnimation, so the dialog appears once,
                            // from whichever side finishes last.
                            if (isOpenAnimationFinished) {
                                showRedBagMoney(mRobRedpacketBean);
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On IOException only the network toast appears; the open button stays disabled
                // and no dialog is shown.
                UIUtils.showToast("亲,您的网络状况不太好哦!");
            }
        }
    }

    private void showAnimation() {
        final android.animation.Animator anim = AnimatorInflater.loadAnimator(this, R.animator.open_redpacket);
        anim.setTarget(mOpenRedPacket);
        anim.start();
        anim.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Switches to the opened image and scales X back to 1 over 300 ms; the 350 ms
                // delay below waits until that scale has finished.
                mOpenRedPacket.setImageResource(R.drawable.button_chai_fan);
                ViewCompat.animate(mOpenRedPacket).scaleX(1F).setDuration(300).start();
                // 显示钱的窗口
                UIUtils.getHandle().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set even when no result has arrived yet, so a later GetRedpacketTask
                        // callback shows the dialog directly.
                        isOpenAnimationFinished = true;
                        if (mRobRedpacketBean != null) {
                            anim.cancel();
                            showRedBagMoney(mRobRedpacketBean);
                        }
                    }
                }, 350);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
            }
        });
    }

    /**
     * Hides the red packet overlay and shows the result in a dialog built from
     * dialog_opened_redpacket.
     */
    private void showRedBagMoney(RobRedpacketBean robRedpacketBean) {
        // 先隐藏之前的界面
        mRedBag.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // 设置界面，及其界面上的点击事件
        View view = View.inflate(this, R.layout.dialog_opened_redpacket, null);
        View back = view.findViewById(R.id.dialog_redpacket_page_back);
        RelativeLayout dialogBg = view.findViewById(R.id.dialog_opened_bg);
        TextView money = view.findViewById(R.id.dialog_opened_money);
        TextView unit = view.findViewById(R.id.dialog_opened_money_unit);
        TextView des1 = view.findViewById(R.id.dialog_opened_des1);
        TextView des2 = view.findViewById(R.id.dialog_opened_des2);
        TextView leftTimes = view.findViewById(R.id.dialog_left_times);

        // Only a successful grab with a price above zero shows the formatted amount; any other
        // result, including IsRob with price 0, shows the empty background and leftTimes.
        if (robRedpacketBean.IsRob && robRedpacketBean.RobPrice > 0) {
            // 抢到钱
            money.setText(StringUtils.formatMoney(robRedpacketBean.RobPrice));
            des1.setText("恭喜您获得");
            des2.setText("现金红包");
            unit.setVisibility(View.VISIBLE);
        } else {
            unit.setVisibility(View.GONE);
            dialogBg.setBackgroundResource(R.mipmap.opened_bg);
            leftTimes.setVisibility(View.VISIBLE);
            des1.setText("很遗憾");
            des2.setText("红包溜走啦~");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the result hides the red packet button, so no second grab is offered on
                // this screen.
                if (mRedpacketBtn.isShown()) {
                    mRedpacketBtn.setVisibility(View.GONE);
                }
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.redpacket_dialogstyle);
        window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        dialog.setView(view);
        dialog.show();
        // Touching outside does not close it, so the result is closed through its back view.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRedpacketShake != null) {
            // Removes only pending shake posts, so the loop stops starting animations after
            // destroy; other posts on the shared handler are left.
            UIUtils.getHandle().removeCallbacks(mRedpacketShake);
        }
    }

    /**
     * Self-reposting runnable on the shared UI handler: each run loads the shake animation, plays
     * it on the red packet button and posts itself again 2000 ms later.
     */
    class RedpacketShakeTask implements Runnable {

        private Animation mAnimation;

        @Override
        public void run() {
            mAnimation = AnimationUtils.loadAnimation(ScanImgResultActivity.this, R.anim.redpacket_btn);
            mAnimation.setRepeatMode(Animation.RESTART);
            // A repeat count of 2 means each cycle plays the shake three times.
            mAnimation.setRepeatCount(2);
            mRedpacketBtn.startAnimation(mAnimation);
            UIUtils.getHandle().postDelayed(this, 2000);
        }

        public void startShake() {
            UIUtils.getHandle().removeCallbacks(this);
            UIUtils.getHandle().post(this);
        }

        /**
         * Cancels further cycles and hides the button at once, then cancels the current animation
         * and clears it on the next handler turn.
         */
        public void stop() {
            UIUtils.getHandle().removeCallbacks(this);
            mRedpacketBtn.setVisibility(View.GONE);
            UIUtils.getHandle().post(new Runnable() {
                @Override
                public void run() {
                    mAnimation.cancel();
                    mAnimation = null;
                    mRedpacketBtn.removeCallbacks(this);
                }
            });
        }
    }
}
