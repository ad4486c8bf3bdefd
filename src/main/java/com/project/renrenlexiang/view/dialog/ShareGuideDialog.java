/*
 * A titleless dialog with a guide area, a text line and one OK button that closes it; callers set
 * the text and may hide the guide area.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 扫码任务的分享引导: 上方是分享的步骤引导, 下方是任务要求
 */
public class ShareGuideDialog extends Dialog implements View.OnClickListener {
    private View mGuideView;
    private TextView mTextView;

    public ShareGuideDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_guide);
        mGuideView = findViewById(R.id.dialog_share_guide_view);
        mTextView = findViewById(R.id.dialog_share_guide_text);
        findViewById(R.id.dialog_share_guide_ok).setOnClickListener(this);
    }

    public void setDialogText(String text) {
        mTextView.setText(text);
    }

    /**
     * 只看任务要求时隐藏分享引导
     */
    public void hideGuideView() {
        // GONE rather than INVISIBLE, so the guide's space collapses and only the text remains.
        mGuideView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The only listener is the OK button, so any click closes.
        dismiss();
    }
}
