/*
 * Same as BaseDialog with no changes: a single confirm button that closes the dialog.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;

/**
 * 账号被冻结的提示对话框
 */
public class UserFreezeDialog extends BaseDialog {

    public UserFreezeDialog(Activity activity, float widthRatio) {
        super(activity, widthRatio);
    }
}
