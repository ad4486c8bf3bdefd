/*
 * A label-and-value row built in code: a gray label sized to its text on the left and a black
 * value filling the rest. Only the label comes from the itemLabel attribute; the value is set and
 * read with setContent and getContent.
 */
package com.project.renrenlexiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 一行: 左边名称(布局里的itemLabel), 右边内容
 */
public class NormalItemView extends LinearLayout {
    private final TextView mLabel;
    private final TextView mContent;

    public NormalItemView(Context context) {
        this(context, null);
    }

    public NormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLabel = new TextView(context);
        mLabel.setTextColor(ContextCompat.getColor(context, R.color.gray));
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContent = new TextView(context);
        mContent.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        mContent.setGravity(Gravity.END);
        // Width 0 with weight 1 gives the value all the space the label leaves, so Gravity.END
        // pushes its text to the far edge.
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalItemView);
        mLabel.setText(a.getString(R.styleable.NormalItemView_itemLabel));
        a.recycle();
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }

    public CharSequence getContent() {
        // Returns the displayed text as given, without the trimming EditItemView applies.
        return mContent.getText();
    }
}
