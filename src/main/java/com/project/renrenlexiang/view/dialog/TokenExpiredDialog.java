/*
 * Adds nothing to BaseDialog: one confirm button, a message set by the caller, and it closes on
 * tap.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;

/**
 * 登录已过期的提示对话框
 */
public class TokenExpiredDialog extends BaseDialog {

    public TokenExpiredDialog(Activity activity, float widthRatio) {
        super(activity, widthRatio);
    }
}
