/*
 * A row of equal-width text segments built from android:entries. Each segment keeps its index as
 * its tag. Clicking a different segment restyles every child through select and then reports the
 * new index, while mSelected stops the current one from being reported again. Segment 0 is
 * selected at construction with no callback.
 */
package com.project.renrenlexiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 多段选择控件: 段名取自布局的android:entries, 第0段默认选中, 点击别的段时回调其下标
 */
public class MultiSegamentView extends LinearLayout implements View.OnClickListener {

    private OnSegamentClickListener mListener;
    /**
     * Index of the highlighted segment; it is also 0 when there are no entries.
     */
    private int mSelected;

    public MultiSegamentView(Context context) {
        this(context, null);
    }

    public MultiSegamentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Reads the framework entries attribute directly, so no custom styleable is needed. If the
        // attribute is missing the result is null and the row stays empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] segaments = array.getTextArray(0);
        array.recycle();
        if (segaments == null) {
            return;
        }
        for (int i = 0; i < segaments.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(segaments[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTag(i);
            textView.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly; three segments each get a third.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Runs before any listener can be set, so the initial selection never triggers
        // onSegamentClick.
        select(0);
    }

    private void select(int position) {
        mSelected = position;
        // Restyles every child, not just the old and new ones, and assumes every child is one of
        // the TextViews added in the constructor.
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            child.setSelected(i == position);
            child.setTextColor(getResources().getColor(i == position ? R.color.white : R.color.colorPrimary));
            child.setBackgroundResource(i == position ? R.color.colorPrimary : R.color.white);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in the constructor holds the segment's index.
        int position = (Integer) v.getTag();
        // 点击已选中的段不重复加载
        if (position == mSelected) {
            return;
        }
        select(position);
        if (mListener != null) {
            mListener.onSegamentClick(position);
        }
    }

    public void setOnSegamentClickListener(OnSegamentClickListener listener) {
        mListener = listener;
    }

    public interface OnSegamentClickListener {
        void onSegamentClick(int position);
    }
}
