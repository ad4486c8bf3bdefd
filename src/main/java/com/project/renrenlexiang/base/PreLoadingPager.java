/*
 * Frame container that shows a themed loading view while initData runs on the normal thread pool,
 * then swaps in a view from initSuccessView or shows a network toast. triggerLoadData sets LOADING
 * and starts one LoadDataTask. The task stores the result state and posts refreshUIByState to the
 * main handler, which maps mCurState onto the views.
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

public abstract class PreLoadingPager extends FrameLayout {
    private View mLoadingView;
    private View mSuccessView;
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_SAME_DATA = 3;
    public int mCurState = STATE_LOADING;
    private LoadDataTask mLoadDataTask;

    public PreLoadingPager(Context context) {
        super(context);
        // Inflates through the application context wrapped in AppTheme rather than through the
        // context passed in.
        LayoutInflater systemInflater = (LayoutInflater)
                UIUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(UIUtils.getContext(),
                R.style.AppTheme);
        LayoutInflater inflater = systemInflater.cloneInContext(wrapper);
        //用带应用主题的上下文加载视图
        mLoadingView = inflater.inflate(R.layout.pager_loading, null);
        addView(mLoadingView);
        initCommontView();
    }

    private void initCommontView() {
        refreshUIByState();
    }

    public void refreshUIByState() {
        // Hiding the loading view first means only LOADING shows it; STATE_SAME_DATA matches no
        // case, so it just hides that view.
        mLoadingView.setVisibility(View.GONE);
        switch (mCurState) {
            case STATE_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                UIUtils.showToast("亲,您的网络状况不太好哦!");
                break;
            case STATE_SUCCESS:
                if (mSuccessView != null) {
                    // The old success view was added after the loading view, so it is the last
                    // child: with two children, index 1 is removed.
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
        // Does nothing once content is shown or while a task is pending, so repeated calls do not
        // stack loads.
        if (mCurState != STATE_SUCCESS && mLoadDataTask == null) {
            mCurState = STATE_LOADING;
            refreshUIByState();
            mLoadDataTask = new LoadDataTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mLoadDataTask);
        }
    }
    public void hideProgressBar() {
        mCurState = STATE_SUCCESS;
        refreshUIByState();
    }

    public abstract void processSameData();

    public void setCurrentState(int currentState){
        // Only sets the field; views change at the next refreshUIByState or triggerLoadData.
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
        ERROR(STATE_ERROR),
        SAME_DATA(STATE_SAME_DATA);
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
            // Runs on a pool thread; initData must return non-null because getState is called on
            // its result directly.
            PreLoadingPager.LoadedResult loadedResult = initData();
            mCurState = loadedResult.getState();
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUIByState();
                }
            });
            // Cleared so a later triggerLoadData can start another load.
            mLoadDataTask = null;
        }
    }
}
