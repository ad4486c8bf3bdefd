/*
 * Keeps http and https links loading inside the same WebView and leaves links of any other scheme
 * unopened.
 */
package com.project.renrenlexiang.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内页面的WebViewClient: 页面内的链接在本WebView打开, 非http的协议不打开
 */
public class RenRenWebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !url.startsWith("http");
    }
}
