/*
 * A two-button dialog that back presses can't close and that reports the user's choice to a
 * ClickConfirmListener after closing.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.project.renrenlexiang.R;

/**
 * 令牌失效(账号在别处登录)的对话框, 消息中的"修改密码"可以点击
 */
public class TokenInvalidDialog extends BaseDialog {
    private final ClickConfirmListener mListener;

    public TokenInvalidDialog(Activity activity, float widthRatio, ClickConfirmListener listener) {
        super(activity, widthRatio);
        mListener = listener;
        setCancelable(false);
        mCancelView.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod, clickable spans in the message would not react to taps.
        mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setDialogMessage(SpannableString message) {
        super.setDialogMessage(message);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // No listener: the dialog just closes.
        if (mListener == null) {
            return;
        }
        // Any view other than the confirm id, i.e. the cancel button, counts as cancel.
        if (v.getId() == R.id.dialog_confirm) {
            mListener.clickConfirm();
        } else {
            mListener.clickCancel();
        }
    }

    public interface ClickConfirmListener {
        void clickConfirm();

        void clickCancel();
    }
}
