/*
 * Both constructors end in the two-argument one, so this LinearLayout is vertical whether built
 * from code or XML.
 */
package com.project.renrenlexiang.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 竖直排列子视图的容器
 */
public class StretchContainer extends LinearLayout {

    public StretchContainer(Context context) {
        this(context, null);
    }

    public StretchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any orientation attribute from XML.
        setOrientation(VERTICAL);
    }
}
