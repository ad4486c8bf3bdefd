/*
 * A title bar that inflates its own layout, shows a settable title and forwards taps on its back
 * button to one registered listener.
 */
package com.project.renrenlexiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 标题栏: 返回按钮和标题文字
 */
public class TitleView extends LinearLayout implements View.OnClickListener {
    private final TextView mTitleText;
    private OnBackClickListener mListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout itself, so both lookups below must follow this call or they
        // would find nothing and return null.
        inflate(context, R.layout.view_title, this);
        mTitleText = findViewById(R.id.view_title_text);
        findViewById(R.id.view_title_back).setOnClickListener(this);
    }

    public void setTitleContent(String title) {
        mTitleText.setText(title);
    }

    public String getTitleContent() {
        return mTitleText.getText().toString();
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a back tap does nothing; a later setOnBackClickListener replaces
        // the earlier one.
        if (mListener != null) {
            mListener.back();
        }
    }

    public interface OnBackClickListener {
        void back();
    }
}
