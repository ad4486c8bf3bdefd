/*
 * A full overlay that inflates the shared loading layout into itself. Hiding sets GONE, so the
 * hidden view takes no space in the layout.
 */
package com.project.renrenlexiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;

/**
 * 盖在内容上的加载中视图
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pager_loading, this);
    }

    public void showLoadingView() {
        setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        setVisibility(View.GONE);
    }
}
