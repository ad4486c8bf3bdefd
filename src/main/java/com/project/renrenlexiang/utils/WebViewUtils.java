/*
 * Configures and tears down the WebViews used by pages that call into native code.
 */
package com.project.renrenlexiang.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView的设置和销毁
 */
public class WebViewUtils {

    /**
     * 不缓存页面, 打开js(页面通过jsApp调用原生)
     */
    public static void noCacheSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage is enabled alongside JavaScript, and LOAD_NO_CACHE makes every page load go
        // to the network.
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 界面销毁时释放WebView: 从界面上移除, 不再回调界面, 清除历史
     */
    public static void onWebViewDestroy(Activity activity, WebView webView) {
        // Removing the jsApp bridge first stops the page from calling native code while teardown
        // is under way.
        webView.removeJavascriptInterface("jsApp");
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Clearing both clients drops their references to the screen.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
    }
}
