/*
 * Swaps a WebView for an error page when loading fails and hides that page when a new load starts.
 * onReceivedError inflates the error layout on first use, adds it once at index 0 of the
 * container, hides the WebView and clears isSuccess. onPageStarted hides the error page and sets
 * isSuccess. onPageFinished shows the WebView again only if no error arrived in between. The
 * protected hooks run after each of these steps.
 */
package com.project.renrenlexiang.base;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.utils.UIUtils;

public class BaseWebViewClient extends WebViewClient {
    private ViewGroup mContainer;
    private WebView mWebView;
    private boolean isSuccess;
    private View mErrorPager;

    public BaseWebViewClient(WebView webView, ViewGroup container) {

        this.mWebView = webView;
        mContainer = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        hideErrorView();
        onWebPageStarted();

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // isSuccess is reset at every page start, so an error during the load keeps the WebView
        // hidden when the page finishes.
        if (isSuccess && !mWebView.isShown()) {
            mWebView.setVisibility(View.VISIBLE);
        }
        onWebPageFinished();

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        showErrorView();
        onWebReceivedError();

    }

    private void hideErrorView() {
        if (mErrorPager != null) {
            mErrorPager.setVisibility(View.GONE);
        }
        isSuccess = true;
    }

    private void showErrorView() {
        if (mErrorPager == null) {
            mErrorPager = View.inflate(UIUtils.getContext(), R.layout.web_pager_error, null);
        }
        // 错误页只添加一次，重复出错时复用
        if (mErrorPager.getParent() == null) {
            mContainer.addView(mErrorPager, 0);
        }
        mWebView.setVisibility(View.GONE);
        mErrorPager.setVisibility(View.VISIBLE);


        isSuccess = false;
    }

    protected void onWebPageStarted() {

    }


    protected void onWebPageFinished() {

    }

    protected void onWebReceivedError() {

    }


}
