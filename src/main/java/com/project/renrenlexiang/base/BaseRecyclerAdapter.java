/*
 * Lays out a RecyclerView as a block of subclass-defined header rows, then the data list, then one
 * load-more footer. getItemViewType, onCreateViewHolder and onBindViewHolder all split positions
 * by initOtherItemCount() and the list size. Binding the footer while hasLoadMore() is true starts
 * a LoadMoreTask on a pool thread, which calls onLoadMoreData(). That task posts its result to the
 * UI handler, where the rows are appended and the footer state is set. A non-null mLoadMoreTask
 * blocks a second load, and a footer click restarts loading only after a failed load.
 */
package com.project.renrenlexiang.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.holder.LoadMoreHolder;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.Logger;
import com.project.renrenlexiang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<ITEMBEANTYPE> extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * These two ids are checked first in onCreateViewHolder, so getOtherItemType must return other
     * values. Otherwise a header would get a LoadMoreHolder or a common holder.
     */
    private static final int VIEW_LOADMORE = 1;

    private static final int VIEW_COMMON = 2;
    /**
     * The list passed in is held as is, not copied, and later pages are appended to that same
     * list.
     */
    private List<ITEMBEANTYPE> mDataList = new ArrayList<>();
    private LoadMoreHolder mLoadMoreHolder;
    /**
     * Written by LoadMoreTask on a pool thread and read on the main thread by onClick and by the
     * runnable the task posts.
     */
    private int mCurLoadMoreState;
    private LoadMoreTask mLoadMoreTask;

    public BaseRecyclerAdapter(List<ITEMBEANTYPE> dataList) {
        mDataList = dataList;
    }

    public void setData(List<ITEMBEANTYPE> dataList) {
        mDataList = dataList;
    }

    public List<ITEMBEANTYPE> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers and 5 items: positions 0–1 go to getOtherItemType, 2–6 are
        // VIEW_COMMON and 7 is VIEW_LOADMORE, matching a getItemCount of 8.
        return

                position > initOtherItemCount() - 1 && position < mDataList.size() + initOtherItemCount() ? VIEW_COMMON :

                        position == mDataList.size() + initOtherItemCount() ? VIEW_LOADMORE

                                : getOtherItemType(position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_LOADMORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            view.setOnClickListener(this);
            holder = new LoadMoreHolder(view);
        } else if (viewType == VIEW_COMMON) {
            holder = getCommonHolder(parent, viewType);

        } else {

            holder = getSpecialHolder(parent, viewType);
        }
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == mDataList.size() + initOtherItemCount()) {
            // The footer holder is remembered so the task's result can update it later; each
            // rebind of the footer replaces it.
            mLoadMoreHolder = (LoadMoreHolder) holder;
            if (hasLoadMore()) {
                mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_LOADING);
                // Every bind of the footer asks for more data, but triggerLoadMoreData ignores the
                // request while a task is pending. Scrolling the footer in and out therefore never
                // starts parallel loads.
                triggerLoadMoreData();
            } else {
                mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_HIDE);
            }
        } else if (position > initOtherItemCount() - 1 && position < mDataList.size() + initOtherItemCount()) {
            BaseRecycleHolder<ITEMBEANTYPE> itemHolder = (BaseRecycleHolder<ITEMBEANTYPE>) holder;
            // Subtracting the header count maps the adapter position to a list index; with two
            // headers, position 2 reads item 0.
            itemHolder.setDataAndRefreshHolderView(mDataList.get(position - initOtherItemCount()));
        } else {
            BaseRecycleHolder<Object> otherHolder = (BaseRecycleHolder<Object>) holder;
            // Header holders must be BaseRecycleHolder instances and always receive null as their
            // data.
            otherHolder.setDataAndRefreshHolderView(null);
        }
    }

    private void triggerLoadMoreData() {
        // Only one load at a time: the field is set here and cleared only in the runnable posted
        // back to the main thread.
        if (mLoadMoreTask == null) {
            Logger.d("-----------------------------------------triggerLoadMoreData");
            this.mCurLoadMoreState = LoadMoreHolder.STATE_LOADING;
            mLoadMoreHolder.setDataAndRefreshHolderView(LoadMoreHolder.STATE_LOADING);

            mLoadMoreTask = new LoadMoreTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(mLoadMoreTask);
        }
    }

    class LoadMoreTask implements Runnable {


        @Override
        public void run() {
            List<ITEMBEANTYPE> loadMoreList = null;
            try {
                loadMoreList = onLoadMoreData();
                if (loadMoreList != null) {

                    int size = loadMoreList.size();

                    // An empty page while the list is also empty means there is no data at all
                    // (STATE_EMPTY). A page shorter than Constants.PAGESIZE ends paging
                    // (STATE_NONE), and a full page keeps loading possible.
                    if (size == 0 && mDataList.size() == 0) {
                        //服务器端无数据
                        mCurLoadMoreState = LoadMoreHolder.STATE_EMPTY;

                    } else {
                        if (size < Constants.PAGESIZE) {
                            mCurLoadMoreState = LoadMoreHolder.STATE_NONE;
                        } else {
                            mCurLoadMoreState = LoadMoreHolder.STATE_LOADING;

                        }
                    }

                } else {
                    // A null return from onLoadMoreData also ends paging.
                    mCurLoadMoreState = LoadMoreHolder.STATE_NONE;

                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("异常信息为:" + e.toString());
                // STATE_RETRY marks a failed load, and onClick retries only in this state.
                mCurLoadMoreState = LoadMoreHolder.STATE_RETRY;
            }


            // Copied into a final local so the anonymous runnable can capture it.
            final List<ITEMBEANTYPE> finalLoadMoreList = loadMoreList;
            UIUtils.getHandle().post(new Runnable() {
                @Override
                public void run() {
                    // Cleared here on the main thread, before the footer can be bound again.
                    mLoadMoreTask = null;
                    if (finalLoadMoreList != null && finalLoadMoreList.size() > 0) {
                        // The list changes and the notifications run only for a non-empty page;
                        // otherwise just the footer state is updated.
                        mDataList.addAll(finalLoadMoreList);
                        disposeData(mDataList);
                        notifyDataSetChanged();
                        notifyAllItem();
                    }

                    // The footer always receives the final state, including STATE_RETRY after an
                    // exception.
                    mLoadMoreHolder.setDataAndRefreshHolderView(mCurLoadMoreState);

                }
            });
        }
    }


    /**
     * Hook called after each append with the whole list; does nothing by default.
     */
    public void disposeData(List<ITEMBEANTYPE> dataList) {

    }

    @Override
    public void onClick(View v) {
        if (mCurLoadMoreState == LoadMoreHolder.STATE_RETRY) {
            triggerLoadMoreData();
        }

    }

    /**
     * 刷新数据，不会导致高度及位置变化
     */
    public void refreshData() {

        // Notifies only the data rows, skipping headers and footer, so item count and positions
        // stay the same.
        notifyItemRangeChanged(initOtherItemCount(), mDataList.size());
    }


    /**
     * 刷新数据，不会导致高度及位置变化,不会闪屏
     */
    public void refreshData(Object refreshKey) {
        // The key is delivered as a payload to onBindViewHolder; since only the two-argument bind
        // is overridden here, the default three-argument version forwards to it.
        notifyItemRangeChanged(initOtherItemCount(), mDataList.size(), refreshKey);
    }

    /**
     * Hook called after notifyDataSetChanged on each successful append; empty by default.
     */
    public void notifyAllItem() {

    }

    @Override
    public int getItemCount() {
        // The extra one is the load-more footer, counted even when the list is null or empty.
        return mDataList == null ? initOtherItemCount() + 1 : initOtherItemCount() + 1 + mDataList.size();
    }

    /**
     * 初始化其他ItemType的个数
     *
     * @return
     */
    protected abstract int initOtherItemCount();


    /**
     * 子类自行初始化 其他Item布局的holder
     * *
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType);


    /**
     * 获取其他Item的ItemType
     *
     * @param itemPosition
     * @return
     */
    protected abstract int getOtherItemType(int itemPosition);


    /**
     * Must return a BaseRecycleHolder of the item type, because onBindViewHolder casts data-row
     * holders to it.
     */
    protected abstract RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType);

    /**
     * 是否有更多数据，需要加载更多
     *
     * @return
     */
    protected abstract boolean hasLoadMore();

    /**
     * Called on a pool thread, so it must not touch views. It may return null, or throw to put the
     * footer into retry state.
     */
    public abstract List<ITEMBEANTYPE> onLoadMoreData() throws Exception;


}
