/*
 * A one-button BaseDialog with nothing added; callers set the message and width ratio.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;

/**
 * 服务器繁忙的提示对话框
 */
public class ServerErrorDialog extends BaseDialog {

    public ServerErrorDialog(Activity activity, float widthRatio) {
        super(activity, widthRatio);
    }
}
