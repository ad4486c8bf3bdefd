/*
 * Builds a titleless message dialog with confirm and cancel buttons, sizes its width as a fraction
 * of the screen, and closes on either button; subclasses reuse the protected views to change the
 * text or show the cancel button.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 提示对话框的基类: 一段消息和确定/取消按钮, 宽度为屏幕宽度乘以widthRatio
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
    protected TextView mMessageView;
    protected TextView mConfirmView;
    protected TextView mCancelView;

    public BaseDialog(Activity activity, float widthRatio) {
        super(activity);
        // Must come before setContentView, as window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        mMessageView = findViewById(R.id.dialog_message);
        mConfirmView = findViewById(R.id.dialog_confirm);
        mCancelView = findViewById(R.id.dialog_cancel);
        mConfirmView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        // Hidden by default; subclasses that need two buttons make it visible again.
        mCancelView.setVisibility(View.GONE);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: widthPixels 1080 with widthRatio 0.8 gives 864 px; the cast drops any fraction.
        params.width = (int) (metrics.widthPixels * widthRatio);
        getWindow().setAttributes(params);
    }

    public void setDialogMessage(CharSequence message) {
        mMessageView.setText(message);
    }

    public void setIsAnimated(boolean isAnimated) {
        // 0 sets no window animation at all.
        getWindow().setWindowAnimations(isAnimated ? android.R.style.Animation_Dialog : 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
