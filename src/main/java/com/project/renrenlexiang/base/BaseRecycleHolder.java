/*
 * Base holder: an adapter binds an item through setDataAndRefreshHolderView, and the subclass only
 * draws it.
 */
package com.project.renrenlexiang.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的holder基类: 拿到数据后刷新自己的视图
 */
public abstract class BaseRecycleHolder<ITEMBEANTYPE> extends RecyclerView.ViewHolder {
    protected ITEMBEANTYPE mData;

    public BaseRecycleHolder(View itemView) {
        super(itemView);
    }

    public void setDataAndRefreshHolderView(ITEMBEANTYPE data) {
        // Stored first so that refreshHolderView and later code can also read mData.
        mData = data;
        refreshHolderView(data);
    }

    protected abstract void refreshHolderView(ITEMBEANTYPE data);
}
