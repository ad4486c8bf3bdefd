/*
 * RecyclerView adapter laid out as initOtherItemCount header items, then the data items, then a
 * single load-more footer. Binding the footer while hasLoadMore is true and the state is loading
 * starts onLoadMoreData on a thread pool. The result is appended on the main thread and the footer
 * is redrawn with the new state. A click on the footer in the retry state starts the fetch again.
 * mLoadMoreTask lets only one fetch run at a time.
 */
package com.project.renrenlexiang.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.holder.LoadMoreHolder;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加载更多数据的适配器
 */
@SuppressWarnings("ALL")
public abstract class NoPagerSizeRecyclerAdapter<ITEMBEANTYPE> extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * setData swaps the list without notifying, so the caller must call a notify method
     * afterwards.
     */
    private List<ITEMBEANTYPE> mDataList = new ArrayList<>();
    /**
     * getOtherItemType must return values other than 1 and 2, or onCreateViewHolder sends those
     * items to the footer or common holder.
     */
    private static final int VIEW_COMMON = 2;
    private static final int VIEW_LOADMORE = 1;
    /**
     * This state is written on the pool thread and read on the main thread. It starts as loading,
     * so the first footer bind triggers a fetch.
     */
    private int mCurLoadMoreState = LoadMoreHolder.STATE_LOADING;
    private LoadMoreHolder mLoadMoreHolder;

    public NoPagerSizeRecyclerAdapter(List<ITEMBEANTYPE> dataList) {
        mDataList = dataList;
    }

    public void setData(List<ITEMBEANTYPE> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers and 5 data items: positions 0–1 use getOtherItemType, 2–6 are
        // common, 7 is the footer, and getItemCount is 8.
        if (position > initOtherItemCount() - 1 && position < mDataList.size() + initOtherItemCount()) {
            return VIEW_COMMON;
        } else if (position == mDataList.size() + initOtherItemCount()) {
            return VIEW_LOADMORE;
        } else {
            return getOtherItemType(position);
        }
    }

    protected abstract int getOtherItemType(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_LOADMORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            // Only the footer view gets the adapter as its click listener, so onClick always
            // refers to the footer.
            view.setOnClickListener(this);
            holder = new LoadMoreHolder(view);
        } else if (viewType == VIEW_COMMON) {
            holder = getCommonHolder(parent, viewType);
        } else {
            holder = getSpecialHolder(parent, viewType);
        }
        return holder;
    }

    protected abstract RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == mDataList.size() + initOtherItemCount()) {
            //加载更多数据的holder
            mLoadMoreHolder = (LoadMoreHolder) holder;
            // Loading state plus more data starts a fetch. More data in any other state shows the
            // none footer. No more data hides the footer.
            if (hasLoadMore() && mCurLoadMoreState == LoadMoreHolder.STATE_LOADING) {
                mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_LOADING);
                triggerLoadMoreData();
            } else if (hasLoadMore()) {
                mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_NONE);
            } else {
                mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_HIDE);
            }
        } else if (position > initOtherItemCount() - 1 && position < mDataList.size() + initOtherItemCount()) {
            //普通条目数据的holder
            BaseRecycleHolder<ITEMBEANTYPE> recycleHolder = (BaseRecycleHolder<ITEMBEANTYPE>) holder;
            // Subtracting the header count maps the adapter position back to the list index, e.g.
            // position 2 with 2 headers maps to item 0.
            recycleHolder.setDataAndRefreshHolderView(mDataList.get(position - initOtherItemCount()));
        } else {
            BaseRecycleHolder<ITEMBEANTYPE> recycleHolder = (BaseRecycleHolder<ITEMBEANTYPE>) holder;
            // Header holders must also be BaseRecycleHolder, and they are bound with null.
            recycleHolder.setDataAndRefreshHolderView(null);
        }

    }

    /**
     * 处理分页时的一些其他item数量，在原有的基础上增加(adapter的position不是数据库的集合中对应的position，它要比标准位置要多出几个特殊holder)
     *
     * @return
     */
    protected abstract int initOtherItemCount();

    /**
     * 子类需要覆写该方法，返回true表示还可以加载更多数据
     */
    protected abstract boolean hasLoadMore();

    private void triggerLoadMoreData() {
        // Footer rebinds during scrolling call this repeatedly; the null check keeps a second
        // fetch from starting while one is in flight.
        if (mLoadMoreTask == null) {
            mCurLoadMoreState = LoadMoreHolder.STATE_LOADING;
            mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_LOADING);
            mLoadMoreTask = new LoadMoreTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(mLoadMoreTask);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing except after a failed fetch.
        if (mCurLoadMoreState == LoadMoreHolder.STATE_RETRY) {
            triggerLoadMoreData();
        }
    }

    class LoadMoreTask implements Runnable {

        @Override
        public void run() {
            List<ITEMBEANTYPE> loadMoreList = null;
            try {
                // This runs on a pool thread, so onLoadMoreData must not touch views.
                loadMoreList = onLoadMoreData();
                // A null list leaves the state as it was.
                if (loadMoreList != null) {
                    // An empty page ends the loading; after any other page the next footer bind
                    // loads again.
                    mCurLoadMoreState = loadMoreList.size() == 0 ? LoadMoreHolder.STATE_NONE : LoadMoreHolder.STATE_LOADING;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("异常信息为:" + e.toString());
                // The retry state is what makes a footer click restart the fetch.
                mCurLoadMoreState = LoadMoreHolder.STATE_RETRY;
            }
            final List<ITEMBEANTYPE> finalLoadMoreList = loadMoreList;
            UIUtils.getHandle().post(new Runnable() {
                @Override
                public void run() {
                    // Cleared here on the main thread, before the footer can be bound again.
                    mLoadMoreTask = null;
                    if (finalLoadMoreList != null && finalLoadMoreList.size() > 0) {
                        mDataList.addAll(finalLoadMoreList);
                        notifyDataSetChanged();
                    }
                    // The footer is redrawn even after a failure or an empty page, using the
                    // holder that was bound last.
                    mLoadMoreHolder.setDataAndRefreshHolderView(mCurLoadMoreState);
                }
            });
        }
    }

    /**
     * Non-null only while a fetch is in flight; it is cleared on the main thread.
     */
    private LoadMoreTask mLoadMoreTask;

    /**
     * 加载更多数据
     */
    public abstract List<ITEMBEANTYPE> onLoadMoreData() throws Exception;

    /**
     * 返回数据的个数+其他条目个数+1
     */
    @Override
    public int getItemCount() {
        // The +1 is the footer, which is counted even when the list is empty or null.
        return mDataList == null ? initOtherItemCount() + 1 : initOtherItemCount() + 1 + mDataList.size();
    }
}
