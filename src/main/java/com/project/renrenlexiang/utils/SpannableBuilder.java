/*
 * Builds styled text one run at a time: create starts an empty builder, each append adds text with
 * its own pixel size and color, and build returns the underlying SpannableStringBuilder.
 */
package com.project.renrenlexiang.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接不同字号和颜色的文字
 */
public class SpannableBuilder {
    private final Context mContext;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        mContext = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    /**
     * @param dimenRes 字号的dimen资源
     * @param colorRes 颜色资源
     */
    public SpannableBuilder append(String text, int dimenRes, int colorRes) {
        // The spans cover only this run's [start, end). For example, appending "12" and then "元"
        // styles 0–2 and 2–3 separately. EXCLUSIVE_EXCLUSIVE stops text inserted at either edge
        // from taking on the style.
        int start = mBuilder.length();
        mBuilder.append(text);
        int end = mBuilder.length();
        mBuilder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(dimenRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        // This is not a copy, so later append calls keep changing the text already returned.
        return mBuilder;
    }
}
