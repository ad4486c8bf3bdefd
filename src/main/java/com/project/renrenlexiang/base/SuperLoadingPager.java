/*
 * Frame container that shows cached content first and then refreshes it from a load. The
 * constructor adds a loading view and the subclass content view, then runs initDataFromCache on
 * the thread pool. That result, CACHE_SUCCESS or CACHE_EMPTY, is applied by refreshUIByState on
 * the main thread and calls triggerLoadData, which runs initData in a LoadDataTask. The loading
 * view appears only when there is no cache.
 */
package com.project.renrenlexiang.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.utils.UIUtils;

public abstract class SuperLoadingPager extends FrameLayout {
    private View mContentView;
    public static final int STATE_LOADING = 0;//加载中
    public static final int STATE_ERROR = 1;//加载失败
    public static final int STATE_SUCCESS = 2;//加载成功
    public static final int STATE_EMPTY = 3;//数据空
    public static final int STATE_CACHE_EMPTY = 4;//缓存空
    public static final int STATE_CACHE_SUCCESS = 5;//缓存加载成功
    public int mCurState = STATE_LOADING;//管理页面状态
    private LoadDataTask mLoadDataTask;
    private GetDataFromCacheTask mCacheTask;
    private final View mLoadingView;
    /**
     * True until a cached result arrives; CACHE_SUCCESS sets it false and CACHE_EMPTY sets it back
     * to true.
     */
    private boolean cacheIsEmpty = true;

    public SuperLoadingPager(Context context) {
        super(context);
        mLoadingView = View.inflate(UIUtils.getContext(), R.layout.pager_loading, null);
        addView(mLoadingView);
        // initContentView is called from this constructor, before subclass field initializers run.
        mContentView = initContentView();
        addView(mContentView);
        refreshUIByState();
        getDataFromCache();
    }

    private void getDataFromCache() {
        mCacheTask = new GetDataFromCacheTask();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mCacheTask);
    }

    public void refreshUIByState() {
        // Both views are hidden first. ERROR and EMPTY leave the pager blank unless cached content
        // is shown.
        mLoadingView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        switch (mCurState) {
            case STATE_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
            case STATE_EMPTY:
                if (!cacheIsEmpty) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_CACHE_EMPTY:
                // With no cache, triggerLoadData moves to LOADING and re-enters this method to
                // show the loading view before the load starts.
                cacheIsEmpty = true;
                triggerLoadData();
                break;
            case STATE_SUCCESS:
                mContentView.setVisibility(View.VISIBLE);
                refreshContentView(mContentView);
                break;
            case STATE_CACHE_SUCCESS:
                cacheIsEmpty = false;
                mContentView.setVisibility(View.VISIBLE);
                refreshContentView(mContentView);
                // Cached content stays on screen while a load runs in the background, with no
                // loading view.
                triggerLoadData();
                break;
        }
    }

    /**
     * 初始化内容视图
     */
    protected abstract View initContentView();

    /**
     * 初始化数据
     */
    public abstract LoadedResult initData();

    /**
     * 初始化缓存数据
     */
    protected abstract LoadedResult initDataFromCache();
    /**
     * 刷新内容视图
     */
    protected abstract void refreshContentView(View container);

    /**
     * 触发数据加载
     */
    public void triggerLoadData() {
            // && binds tighter than ||, so this reads (CACHE_EMPTY and idle) or (ERROR and idle).
            // In other states, or while a task is pending, the call does nothing.
            if (mCurState == STATE_CACHE_EMPTY && mLoadDataTask == null || mCurState == STATE_ERROR && mLoadDataTask == null) {
                mCurState = STATE_LOADING;
                refreshUIByState();
                mLoadDataTask = new LoadDataTask();
                ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mLoadDataTask);
            } else if (mCurState == STATE_CACHE_SUCCESS && mLoadDataTask == null) {
                mLoadDataTask = new LoadDataTask();
                ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mLoadDataTask);
            }
    }

    /**
     * 设置当前状态
     */
    public void setCurrentState(int currentState) {
        mCurState = currentState;
        // This refreshes at once, so it must be called on the main thread; setting CACHE_EMPTY or
        // CACHE_SUCCESS here starts a load.
        refreshUIByState();
    }

    /**
     * 1.枚举是一种特殊的类
     * 2.枚举中的值都是常量
     * 3.枚举中的值都是该枚举类的实例
     * 4.枚举的构造方法是私有的
     * 5.每个值必须以类的构造方法调用
     */
    public enum LoadedResult {
        SUCCESS(STATE_SUCCESS),
        CACHE_SUCCESS(STATE_CACHE_SUCCESS),
        EMPTY(STATE_EMPTY),
        ERROR(STATE_ERROR),
        CACHE_EMPTY(STATE_CACHE_EMPTY),
        /**
         * A LOADING result leaves the loading view up, and triggerLoadData ignores that state.
         */
        LOADING(STATE_LOADING);
        public int state;

        LoadedResult(int curState) {
            state = curState;
        }

        public int getState() {
            return state;
        }
    }

    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            SuperLoadingPager.LoadedResult loadedResult = initData();
            mCurState = loadedResult.getState();
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUIByState();
                }
            });
            mLoadDataTask = null;
        }
    }

    class GetDataFromCacheTask implements Runnable {

        @Override
        public void run() {
            SuperLoadingPager.LoadedResult loadedResult = initDataFromCache();
            // initDataFromCache must return non-null, as its state is read directly; the refresh
            // is posted through UIUtils.getHandle().
            mCurState = loadedResult.getState();
            UIUtils.getHandle().post(new Runnable() {
                @Override
                public void run() {
                    refreshUIByState();
                }
            });
            mCacheTask = null;
        }
    }
}
