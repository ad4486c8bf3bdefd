/*
 * Common base for the app's activities. It locks portrait orientation, registers each instance
 * with AppManager and EventBus, can make the system bars transparent, and reports resume and pause
 * to MobclickAgent. Its main shared job is reacting to BaseBean events from EventBus: depending on
 * errcode it shows a token-invalid, account-frozen, token-expired or server-busy dialog. Each
 * dialog is created once per activity and then reused. The token-invalid actions call
 * AppManager.killAllAct and clear the stored key_user_token, then either open login or end the
 * process. Subclasses control the status-bar look by overriding isSteepStatusBar and
 * isWhiteTextStatus.
 */
package com.project.renrenlexiang.base;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.project.renrenlexiang.AppManager;
import com.project.renrenlexiang.activity.LoginActivity;
import com.project.renrenlexiang.activity.ModifyPswActivity;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.StatusBarUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.view.dialog.ServerErrorDialog;
import com.project.renrenlexiang.view.dialog.TokenExpiredDialog;
import com.project.renrenlexiang.view.dialog.TokenInvalidDialog;
import com.project.renrenlexiang.view.dialog.UserFreezeDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG             = "BaseActivity";
    private AppManager                  mManager;
    private TokenInvalidDialog          mDialog;
    private TokenExpiredDialog          mTokenExpiredDialog;
    private UserFreezeDialog            mUserFreezeDialog;
    private ServerErrorDialog           mServerErrorDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mManager = AppManager.getInstance();
        // Paired with finishAct and unregister in onDestroy. With EventBus 2, the
        // onEventMainThread(BaseBean) method is what makes every subclass receive error events on
        // the main thread.
        mManager.addActToStack(this);
        EventBus.getDefault().register(this);
        if(isSteepStatusBar()){//是否让状态栏透明
            steepStatusBar();
        }
        // Light-mode status bar styling is applied unless a subclass overrides isWhiteTextStatus
        // to return true.
        if(!isWhiteTextStatus()){
            StatusBarUtils.statusBarLightMode(this);
        }

    }
    //是否需要把状态栏的字体变成白色
    protected boolean isWhiteTextStatus(){
        return false;
    }
    /**
     * Empty click hook that subclasses may override.
     */
    public void responseOnclick(View v){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause, so analytics sees each visible period of this
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void steepStatusBar() {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            Window window = getWindow();
            // The translucent flags are cleared because setStatusBarColor only takes effect when
            // FLAG_TRANSLUCENT_STATUS is not set. Transparency comes from the colours set below
            // instead.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 透明导航栏
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // These layout flags let the content draw under both bars and keep the layout stable
            // when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(option);
            // Lets the window paint its own bar backgrounds, which is what allows the transparent
            // colours to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }

        }
    }
    //是否需要状态栏透明
    protected boolean isSteepStatusBar(){
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the token-invalid dialog if one was created, then leaves AppManager's stack
        // and unregisters from EventBus.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        AppManager.getInstance().finishAct(this);
        EventBus.getDefault().unregister(this);
    }

    protected void showToast(String msg) {
        // Appending "" turns a null message into the text "null" instead of failing.
        Toast toast = Toast.makeText(this, msg + "", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Runs on the main thread for each BaseBean posted to EventBus. LoginActivity and
     * ModifyPswActivity ignore every event, and codes other than 1 to 6 show nothing. Repeated
     * events re-show the same dialog instance with a fresh message.
     */
    public void onEventMainThread(BaseBean baseBean) {
        // token失效
        if (!(this instanceof LoginActivity) && !(this instanceof ModifyPswActivity)) {
            // Code 4 means the session is invalid; the dialog text is the clickable span built by
            // getClickabSpan.
            if (baseBean.errcode == 4) {
                if (mDialog == null) {
                    // Confirm closes all activities, opens login and clears the stored token.
                    // Cancel clears the token and ends the whole process.
                    mDialog = new TokenInvalidDialog(this, 0.8f, new TokenInvalidDialog.ClickConfirmListener() {
                        @Override
                        public void clickConfirm() {
                            //需要结束所有的显示在前台的activity
                            mManager.killAllAct();
                            startLoginActivity();
                            SPUtils.putString(UIUtils.getContext(), "key_user_token", null);
                        }

                        @Override
                        public void clickCancel() {
                            mManager.killAllAct();
                            SPUtils.putString(UIUtils.getContext(), "key_user_token", null);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                }
                mDialog.setDialogMessage(getClickabSpan());
                mDialog.setIsAnimated(false);
                mDialog.show();

            } else if (baseBean.errcode == 3) {
                //账号被冻结
                if (mUserFreezeDialog == null) {
                    // Code 3 means the account is frozen; the server's errmsg is shown as it is.
                    mUserFreezeDialog = new UserFreezeDialog(this, 0.7f);
                }
                mUserFreezeDialog.setDialogMessage(baseBean.errmsg);
                mUserFreezeDialog.setIsAnimated(false);//禁用动画
                mUserFreezeDialog.show();
            } else if (baseBean.errcode == 5 || baseBean.errcode == 6) {
                //token过期
                if (mTokenExpiredDialog == null) {
                    // Codes 5 and 6 both use the token-expired dialog with the server's errmsg.
                    mTokenExpiredDialog = new TokenExpiredDialog(this, 0.7f);
                }
                mTokenExpiredDialog.setDialogMessage(baseBean.errmsg);
                mTokenExpiredDialog.setIsAnimated(false);//禁用动画
                mTokenExpiredDialog.show();

            } else if (baseBean.errcode == 1 || baseBean.errcode == 2) {
                //服务器繁忙
                if (mServerErrorDialog == null) {
                    // Codes 1 and 2 show a fixed busy message, whatever errmsg says.
                    mServerErrorDialog = new ServerErrorDialog(BaseActivity.this, 0.7f);

                }
                mServerErrorDialog.setDialogMessage("系统繁忙,请稍后再试");
                mServerErrorDialog.setIsAnimated(false);
                mServerErrorDialog.show();
            }
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 用户在其他环境已经登陆
     *
     * @return
     */
    private SpannableString getClickabSpan() {
        // Tapping the link dismisses the dialog, closes all activities, and launches login with
        // the password-change screen on top, so going back from password change lands on login.
        // The stored token is cleared afterwards.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mManager.killAllAct();
                Intent loginAction = new Intent(BaseActivity.this, LoginActivity.class);
                Intent modifyAction = new Intent(BaseActivity.this, ModifyPswActivity.class);
                modifyAction.setAction(ModifyPswActivity.ACTION_LOGIN_PSW);
                startActivities(new Intent[]{loginAction, modifyAction});
                SPUtils.putString(UIUtils.getContext(), "key_user_token", null);
            }
        };
        String text = "检测到您的账号在另一台手机登录过，登录状态已过期。如非本人操作，则密码可能已经泄露，建议修改密码。";
        SpannableString spanableInfo = new SpannableString(text);
        // The span starts at the first 修 and covers four characters, i.e. the trailing 修改密码. Edits
        // to the text must keep that phrase and must not add an earlier 修.
        int indexOf = text.indexOf("修");
        spanableInfo.setSpan(new Clickable(l), indexOf, indexOf + 4, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }



    /**
     * 冻结账户跳转客服联系方式
     */
    private SpannableString getFreezeClickabSpan() {
        // Builds the freeze-dialog text. Tapping its bracketed label closes all activities, copies
        // the support account, opens the external app and clears the stored token.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mManager.killAllAct();
                goToWx();
                SPUtils.putString(UIUtils.getContext(), "key_user_token", null);
            }
        };
        String text = "您的账号已经被系统冻结，如有疑问请联系微信客服: example_kf01。         (复制微信)";
        SpannableString spanableInfo = new SpannableString(text);
        // The span runs from 复 up to, but not including, the final character, so it covers the
        // bracketed label without its closing parenthesis.
        int indexOf = text.indexOf("复");
        spanableInfo.setSpan(new Clickable(l), indexOf, text.length() - 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    /**
     * Copies the support account to the clipboard, then starts an external app's launcher activity
     * by explicit component in a new task. If that app is not installed, the
     * ActivityNotFoundException is caught and a toast asks the user to install it.
     */
    private void goToWx() {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("example_kf01");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ClickableSpan that forwards taps to a plain View.OnClickListener and draws the linked text
     * in a fixed blue with no underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#1584FF"));
            ds.setUnderlineText(false);
        }
    }
}
