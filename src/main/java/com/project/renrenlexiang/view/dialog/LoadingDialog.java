/*
 * A loading dialog with a changeable text line that back presses can't close; showDialog opens it
 * and cancelDialog closes it by posting the dismissal to the text view's queue.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 带文字的加载中对话框
 */
public class LoadingDialog extends Dialog {
    private final TextView mProgressText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Back presses and outside taps don't close it.
        setCancelable(false);
        mProgressText = findViewById(R.id.dialog_loading_text);
    }

    public void setProgressText(String text) {
        mProgressText.setText(text);
    }

    public void showDialog() {
        show();
    }

    /**
     * 可以在任意线程关闭
     */
    public void cancelDialog() {
        // Posting through the view makes dismiss run on the UI thread even when cancelDialog is
        // called from a worker.
        mProgressText.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
