/*
 * A LinearLayoutManager that measures its full content and refuses vertical scrolling, so an
 * enclosing scroll parent does the scrolling.
 */
package com.project.renrenlexiang.views.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容变化的LinearLayoutManager, 嵌套在列表中时自身不滚动
 */
public class SelfAdaptionLinearLayoutManager extends LinearLayoutManager {

    public SelfAdaptionLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false means vertical drags are not consumed here.
        return false;
    }
}
