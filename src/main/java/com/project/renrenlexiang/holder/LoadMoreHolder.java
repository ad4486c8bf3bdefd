/*
 * Footer holder that shows exactly one of four child views according to an integer state, or hides
 * itself entirely.
 */
package com.project.renrenlexiang.holder;

import android.view.View;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseRecycleHolder;

/**
 * 加载更多的holder, 状态: 1加载中 2没有更多 3加载失败(点击重试) 4隐藏 5没有数据
 */
public class LoadMoreHolder extends BaseRecycleHolder<Integer> {
    public static final int STATE_LOADING = 1;
    public static final int STATE_NONE = 2;
    public static final int STATE_RETRY = 3;
    public static final int STATE_HIDE = 4;
    public static final int STATE_EMPTY = 5;

    private final View mLoading;
    private final View mNone;
    private final View mRetry;
    private final View mEmpty;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        mLoading = itemView.findViewById(R.id.item_loadmore_loading);
        mNone = itemView.findViewById(R.id.item_loadmore_none);
        mRetry = itemView.findViewById(R.id.item_loadmore_retry);
        mEmpty = itemView.findViewById(R.id.item_loadmore_empty);
    }

    @Override
    protected void refreshHolderView(Integer state) {
        // STATE_HIDE collapses the whole item with GONE, so it takes no space; any other value
        // keeps it visible. state must not be null, because comparing it with the int constants
        // unboxes it.
        itemView.setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
        // An unknown value, for example 0, leaves the item visible with all four children gone.
        mLoading.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mNone.setVisibility(state == STATE_NONE ? View.VISIBLE : View.GONE);
        mRetry.setVisibility(state == STATE_RETRY ? View.VISIBLE : View.GONE);
        mEmpty.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
    }
}
