/*
 * Shows the task list web page for the signed-in user. Once the activity exists, the loading pager
 * is triggered. initData only checks that a token is stored and returns TOKEN_INVALID when it is
 * empty. On success, refreshContentView loads the page with the token as its query value.
 */
package com.project.renrenlexiang.html.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseFragment;
import com.project.renrenlexiang.base.BaseWebViewClient;
import com.project.renrenlexiang.base.LoadingPager;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

/**
 * 任务页: 带着令牌加载网页
 */
public class TaskFragment extends BaseFragment {
    /**
     * Ends with "token=" so the stored token can be appended directly as the query value.
     */
    public static final String TASK_PAGE = Constants.URLS.BASEURL_H5 + "html/task/tasklist.html?token=";
    private WebView mWebView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoadingPager().triggerLoadData();
    }

    @Override
    protected View initContentView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_task, null);
        mWebView = view.findViewById(R.id.fragment_task_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The fragment_task root must be a FrameLayout for this cast to work.
        mWebView.setWebViewClient(new BaseWebViewClient(mWebView, (FrameLayout) view));
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        String token = SPUtils.getString(UIUtils.getContext(), Constants.KEY_USER_TOKEN);
        // No network call happens here; the result only chooses between the token-invalid state
        // and showing the content.
        return TextUtils.isEmpty(token) ? LoadingPager.LoadedResult.TOKEN_INVALID : LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected void refreshContentView(View contentView) {
        mWebView.loadUrl(TASK_PAGE + SPUtils.getString(UIUtils.getContext(), Constants.KEY_USER_TOKEN));
    }

    public WebView getWebView() {
        return mWebView;
    }
}
