/*
 * Frame container with three states: LOADING shows a loading view inflated with the app theme,
 * ERROR shows a network toast, and SUCCESS adds a view built by initSuccessView. triggerLoadData
 * moves to LOADING and hands a LoadDataTask to the normal thread pool. The task calls initData off
 * the main thread, stores its state and posts refreshUIByState back through the main handler.
 */
package com.project.renrenlexiang.base;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.utils.UIUtils;

public abstract class SimpleLoadingPager extends FrameLayout {
    private View mLoadingView;
    private View mSuccessView;
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SUCCESS = 2;
    public int mCurState = STATE_LOADING;
    private LoadDataTask mLoadDataTask;

    public SimpleLoadingPager(Context context) {
        super(context);
        LayoutInflater systemInflater = (LayoutInflater)
                UIUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(UIUtils.getContext(),
                R.style.AppTheme);
        LayoutInflater inflater = systemInflater.cloneInContext(wrapper);
        //用带应用主题的上下文加载视图
        mLoadingView = inflater.inflate(R.layout.pager_loading, null);
        addView(mLoadingView);
        // The initial refresh runs with STATE_LOADING, so the pager opens showing only the loading
        // view.
        initCommontView();
    }

    private void initCommontView() {
        refreshUIByState();
    }

    public void refreshUIByState() {
        mLoadingView.setVisibility(View.GONE);
        switch (mCurState) {
            case STATE_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                UIUtils.showToast("亲,您的网络状况不太好哦~");
                break;
            case STATE_SUCCESS:
                if (mSuccessView != null) {
                    // Each SUCCESS refresh rebuilds the content: the previous success view is the
                    // last child, so it is removed before the new one is added.
                    removeViewAt(getChildCount() - 1);
                }
                mSuccessView = initSuccessView();
                addView(mSuccessView);
                mSuccessView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public abstract View initSuccessView();

    public abstract LoadedResult initData();

    public void triggerLoadData() {
        // Loads only when not in SUCCESS and no task is pending; after SUCCESS, a reload needs
        // setCurrentState to another state first.
        if (mCurState != STATE_SUCCESS && mLoadDataTask == null) {
            mCurState = STATE_LOADING;
            refreshUIByState();
            mLoadDataTask = new LoadDataTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mLoadDataTask);
        }
    }
    public void hideProgressBar() {
        // Switches to SUCCESS directly on the caller's thread, building the success view without
        // running initData.
        mCurState = STATE_SUCCESS;
        refreshUIByState();
    }

    public void setCurrentState(int currentState){
        // Does not refresh the views by itself.
        mCurState = currentState;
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
        ERROR(STATE_ERROR);
        public int state;

        private LoadedResult(int curState) {
            state = curState;
        }

        public int getState() {
            return state;
        }
    }

    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            SimpleLoadingPager.LoadedResult loadedResult = initData();
            // initData must not return null, as getState is read from the result without a check.
            mCurState = loadedResult.getState();
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUIByState();
                }
            });
            // Reset after posting the refresh, which lets triggerLoadData start a new task.
            mLoadDataTask = null;
        }
    }
}
