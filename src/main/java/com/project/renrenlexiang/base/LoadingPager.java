/*
 * A FrameLayout that loads data on a pool thread and refreshes its content according to the result
 * state. The constructor adds the subclass's initContentView and applies the initial
 * STATE_LOADING. triggerLoadData starts a LoadDataTask, whose run calls initData off the main
 * thread, stores the returned state and posts refreshUIByState to the application's main handler.
 * Success and same-data refresh the content view, error shows a toast only when the network is
 * unavailable, and loading and the two private error states change nothing.
 */
package com.project.renrenlexiang.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.utils.CheckUtils;
import com.project.renrenlexiang.utils.UIUtils;

public abstract class LoadingPager extends FrameLayout {


    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_SAME_DATA = 3;
    private static final int STATE_CUSTOM_ERROR = 4;
    private static final int STATE_TOKEN_INVALID = 5;

    /**
     * Written on the pool thread by LoadDataTask and on the main thread by triggerLoadData,
     * hideProgressBar and setCurrentState.
     */
    public int mCurState = STATE_LOADING;
    private final View mContentView;
    private LoadDataTask mLoadDataTask;


    public enum LoadedResult {
        SUCCESS(STATE_SUCCESS), ERROR(STATE_ERROR),
        CUSTOM_ERROR(STATE_CUSTOM_ERROR), TOKEN_INVALID(STATE_TOKEN_INVALID);
        public int state;

        LoadedResult(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }



    public LoadingPager(Context context) {
        super(context);


        //4.初始化内容
        mContentView = initContentView();
        addView(mContentView);


        //6.初始化加载中、错误、空
        initCommontView();

    }


    private void initCommontView() {
        refreshUIByState();
    }

    //3.根据状态判断时候刷新内容
    public void refreshUIByState() {

        switch (mCurState) {
            case STATE_LOADING:

                break;
            case STATE_ERROR:
                //没有网络
                if (!CheckUtils.checkNetworkIsAvailable()) {
                    UIUtils.showToast("亲,您的网络状况不太好哦!");
                }
                break;
            case STATE_SUCCESS:
                refreshContentView(mContentView);
                break;
            case STATE_SAME_DATA:
                refreshContentView(mContentView);
                break;
        }
    }

    //返回当前loadingPager 加载的结果
    public abstract LoadedResult initData();

    //5.刷新内容
    protected abstract void refreshContentView(View contentView);


    protected abstract View initContentView();

    /**
     * 2.触发加载数据-----(可以表示需要强制加载或者加载数据为空时,点击触发)
     */
    public void triggerLoadData() {
        // 2.1点击加载, 如果当前状态正在加载或者已经加载完成， 不搭理用户
        if (mCurState != STATE_SUCCESS && mLoadDataTask == null) {

            mCurState = STATE_LOADING;//已经加载中
            refreshUIByState();//加载中

            //开始加载数据
            mLoadDataTask = new LoadDataTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mLoadDataTask);


        }
    }

    public void hideProgressBar() {
        mCurState = STATE_SUCCESS;
        refreshUIByState();
    }

    public void setCurrentState(int currentState) {
        // Changes the state without refreshing the view, but it does decide whether
        // triggerLoadData may start again.
        mCurState = currentState;
    }



    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            // 2.2 开始加载数据
            LoadedResult loadedResult = initData();//正在加载

            // initData runs on a pool thread and must not return null.
            // 2.3 加载数据完毕了, 更新mCurState, 刷新UI
            mCurState = loadedResult.getState();

            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUIByState();
                }
            });

            // Cleared on the pool thread right after posting, so a new trigger can start before
            // the posted UI refresh has run.
            mLoadDataTask = null;

        }
    }

}
