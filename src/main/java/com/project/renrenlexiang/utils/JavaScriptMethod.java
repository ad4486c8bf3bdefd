/*
 * Bridges a WebView page to native code: each bridge method posts through the WebView and passes
 * the page's string to an optional listener. The listener fields are read when the posted task
 * runs, so a listener set after a call was queued still receives it.
 */
package com.project.renrenlexiang.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 页面调用原生的方法, 以"jsApp"注册到WebView; 页面的调用在js线程, 回调转到主线程
 */
public class JavaScriptMethod {
    /**
     * Used only to reach the clipboard service; scheduling onto the main thread goes through
     * mWebView.
     */
    private Activity mActivity;
    private WebView mWebView;
    private ShareInfoCallBackListener mShareInfoListener;
    private OnGetJSDataListener mOnGetJSDataListener;

    public JavaScriptMethod(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public void setOnShareInfoListener(ShareInfoCallBackListener listener) {
        mShareInfoListener = listener;
    }

    public void setOnGetJSDataListener(OnGetJSDataListener listener) {
        mOnGetJSDataListener = listener;
    }

    /**
     * 页面传来任务的分享信息(json)
     */
    @JavascriptInterface
    public void getShareInfo(final String json) {
        // If no listener is set, the call does nothing.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mShareInfoListener != null) {
                    mShareInfoListener.getShareInfo(json);
                }
            }
        });
    }

    /**
     * 复制页面给出的内容到剪切板
     */
    @JavascriptInterface
    public void copyToClipBoard(final String content) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is copied before the listener is told, so the listener can rely on the
                // clipboard already holding the content.
                cm.setText(content);
                if (mOnGetJSDataListener != null) {
                    mOnGetJSDataListener.copyToClipBoard(content);
                }
            }
        });
    }

    /**
     * 页面告知账号不能继续使用(被冻结等), message为提示语
     */
    @JavascriptInterface
    public void tryagainlogin(final String message) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mOnGetJSDataListener != null) {
                    mOnGetJSDataListener.tryagainlogin(message);
                }
            }
        });
    }

    /**
     * Kept separate from OnGetJSDataListener, so a screen can take share info without implementing
     * the other callbacks.
     */
    public interface ShareInfoCallBackListener {
        void getShareInfo(String json);
    }

    public interface OnGetJSDataListener {
        void copyToClipBoard(String content);

        void tryagainlogin(String message);
    }
}
