/*
 * Opens the page named by the "outside_url" intent extra in a WebView with a progress bar.
 * onCreate binds the views and calls init. init applies the no-cache settings from WebViewUtils,
 * attaches the clients, logs the URL and loads it. onDestroy tears the WebView down.
 */
package com.project.renrenlexiang.html.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.utils.Logger;
import com.project.renrenlexiang.utils.WebViewUtils;

/**
 *
 * 功能： 加载外部链接的H5页面
 */

public class OutsideUrlActivity extends BaseActivity {

    @BindView(R.id.activity_outsideurl_progressBar)
    ProgressBar mActivityOutsideurlProgressBar;
    @BindView(R.id.activity_outsideurl_webview)
    WebView mActivityOutsideurlWebview;

    private WebSettings mSettings;
    /**
     * Read once in init and passed to loadUrl as it is.
     */
    private String mOutsideUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outsideurl);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mOutsideUrl = getIntent().getStringExtra("outside_url");
        mSettings = mActivityOutsideurlWebview.getSettings();
        // The WebView's cache settings come from the WebViewUtils helper.
        WebViewUtils.noCacheSettings(mActivityOutsideurlWebview);
        initAttr();
        Logger.d("loop view url = " + mOutsideUrl);
        mActivityOutsideurlWebview.loadUrl(mOutsideUrl);
    }

    private void initSettings() {
        mSettings.setJavaScriptEnabled(true);
        mSettings.setEnableSmoothTransition(true);
        mSettings.setBlockNetworkImage(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mSettings.setBlockNetworkImage(false);
    }

    @Override
    protected boolean isSteepStatusBar() {
        return false;
    }

    @Override
    protected boolean isWhiteTextStatus() {
        return true;
    }

    private void initAttr() {
        // A plain WebViewClient keeps link clicks inside this WebView instead of sending them to
        // an external browser.
        mActivityOutsideurlWebview.setWebViewClient(new WebViewClient());
        mActivityOutsideurlWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Same rule as the progress bar elsewhere: 100 hides it, and any lower value shows
                // the bar at that value.
                if (newProgress == 100) {
                    mActivityOutsideurlProgressBar.setVisibility(View.GONE);
                } else {
                    mActivityOutsideurlProgressBar.setVisibility(View.VISIBLE);
                    mActivityOutsideurlProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the decor view's children first detaches the WebView from the window. It is
        // then stopped, emptied and destroyed, and super.onDestroy runs last. Nulling the field
        // makes the null check skip this teardown if it is reached again.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        if (mActivityOutsideurlWebview != null) {
            WebViewUtils.onWebViewDestroy(this, mActivityOutsideurlWebview);
            mActivityOutsideurlWebview.stopLoading();
            mActivityOutsideurlWebview.removeAllViews();
            mActivityOutsideurlWebview.destroy();
            mActivityOutsideurlWebview = null;
        }
        super.onDestroy();
    }
}
