/*
 * Hosts the task-publishing web pages inside BaseTitleActivity's title frame. initContentView
 * inflates the layout, shows a loading view, configures the WebView, loads a token log-in URL
 * aimed at the task menu, and registers a JavaScriptMethod bridge. On each finished page the page
 * title becomes the activity title. File uploads go through FileChooserChromeClient and come back
 * in onActivityResult. Back presses walk the WebView history until the first page is reached.
 */
package com.project.renrenlexiang.html.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseTitleActivity;
import com.project.renrenlexiang.base.SimpleLoadingPager;
import com.project.renrenlexiang.html.FileChooserChromeClient;
import com.project.renrenlexiang.utils.JavaScriptMethod;
import com.project.renrenlexiang.utils.Logger;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.utils.WebViewUtils;
import com.project.renrenlexiang.view.LoadingView;
import com.project.renrenlexiang.view.RenRenWebClient;
import com.project.renrenlexiang.view.dialog.UserFreezeDialog;

/**
 * 发布任务
 */

public class ReleaseTaskActivity extends BaseTitleActivity implements JavaScriptMethod.OnGetJSDataListener {

    private LoadingView mLoadingView;
    private FileChooserChromeClient mFileChooserChromeClient;
    private WebView mWebView;
    /**
     * Path of the landing page. disposeBack compares the current URL with it to choose between
     * goBack and finish.
     */
    private String firstUrl = "";
    private JavaScriptMethod javaScriptMetod;
    private UserFreezeDialog mUserFreezeDialog;
    /**
     * Pending file-chooser callbacks copied from the chrome client in onActivityResult. The
     * single-Uri form is used below Lollipop and the array form from Lollipop on.
     */
    private ValueCallback<Uri>  mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    protected SimpleLoadingPager.LoadedResult onLoadData() {
        // Nothing is fetched here; the method always reports SUCCESS.
        return SimpleLoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected String initTopTitle() {
        return "发布任务";
    }

    @Override
    protected View initContentView() {
        View view = View.inflate(this, R.layout.activity_my_order, null);
        mWebView = view.findViewById(R.id.activity_me_module_webview);
        mLoadingView = view.findViewById(R.id.activity_my_order_loadview);
        mLoadingView.showLoadingView();
        WebViewUtils.noCacheSettings(mWebView);
        initAttr(mWebView);
        // The stored token goes to a log-in endpoint, and the task-menu path is passed as that
        // endpoint's url parameter.
        String url = "https://www.portal.example/Account/LoginByToken?token=" + SPUtils.getString(UIUtils.getContext(), "key_user_token") + "&url=/user/issuetaskMenu?enable=1";
        firstUrl = "/user/issuetaskMenu?enable=1"; // 返回时用于判断是否已回到首个页面
        mWebView.loadUrl(url);
        // Page scripts reach this bridge as the object "jsApp". Its callbacks reach this activity
        // as copyToClipBoard and tryagainlogin.
        javaScriptMetod = new JavaScriptMethod(this, mWebView);
        javaScriptMetod.setOnGetJSDataListener(this);
        mWebView.addJavascriptInterface(javaScriptMetod, "jsApp");
        return view;
    }


    private void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // 适配https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initAttr(WebView webView) {
        webView.setWebViewClient(new RenRenWebClient(){

            @Override
            public void onPageFinished(WebView webView, String url) {
                Logger.e("title = " + webView.getTitle() + " url = "+ url);
                // Each finished page renames the activity through initTitleContent and then hides
                // the loading view shown in initContentView.
                ReleaseTaskActivity.this.setTitle(initTitleContent(webView.getTitle()));
                mLoadingView.hideLoadingView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Kept in a field because onActivityResult reads the pending upload callbacks from it.
        mFileChooserChromeClient = new FileChooserChromeClient(ReleaseTaskActivity.this, null);
        webView.setWebChromeClient(mFileChooserChromeClient);
    }

    /**
     * A null or empty title keeps the title bar's current text. Otherwise the title is trimmed and
     * every occurrence of a fixed site-name text is removed. For example, "  <site text>Tasks "
     * becomes "Tasks".
     */
    public String initTitleContent(String title) {
        String result;
        if (TextUtils.isEmpty(title)) {
            result =  getTitleView().getTitleContent();
        } else {
            String titleContent = title.trim();
            result = titleContent.replace("示例官网 - ", "");
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUploadMessage = mFileChooserChromeClient.getUploadMessage();
        uploadMessage=  mFileChooserChromeClient.getUploadMessages();
        // The API level decides which callback is used. From Lollipop on, the array callback gets
        // the URIs parsed by FileChooserParams.parseResult. Below Lollipop, the single callback
        // gets data.getData() only when the result is RESULT_OK and data is present, and null
        // otherwise. A different request code, or no pending callback, returns early. Each
        // callback is nulled after one delivery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != FileChooserChromeClient.REQUEST_FILE_CHOOSER || uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else {
            if (requestCode != FileChooserChromeClient.REQUEST_FILE_CHOOSER_OLD || mUploadMessage == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * System back and the title back arrow both go through disposeBack.
     */
    @Override
    public void onBackPressed() {
        Logger.e("-----------------onBackPressed");
        disposeBack();
    }

    @Override
    protected void clickBack() {
        Logger.e("-----------------clickBack");
        disposeBack();
    }

    /**
     * Does nothing once mWebView has been nulled in onDestroy.
     */
    private void disposeBack() {
        if (mWebView != null) {
            String url = mWebView.getUrl();
            Logger.e("-----------------disposeBack url = " + url);
            // && binds tighter than ||. The activity finishes when the URL is null, or when the
            // URL contains both firstUrl and the fixed site address. Any other URL goes back one
            // step in WebView history, so a deeper page returns toward the menu before the screen
            // closes.
            if (url == null || url.contains(firstUrl) && url.contains("https://www.portal.example/")) {
                finish();
            } else {
                mWebView.goBack();
            }
        }
    }

    @Override
    public void copyToClipBoard(String content) {

    }

    /**
     * One dialog is created on the first call and reused afterwards. Each call replaces its
     * message before showing it.
     */
    @Override
    public void tryagainlogin(String message) {
        if (mUserFreezeDialog == null) {
            mUserFreezeDialog = new UserFreezeDialog(this, 0.7f);
        }
        mUserFreezeDialog.setDialogMessage(message);
        mUserFreezeDialog.setIsAnimated(false);
        mUserFreezeDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is released through WebViewUtils, stopped, emptied and destroyed. Nulling
        // the field makes disposeBack's null check skip it afterwards.
        if (mWebView !=null) {
            WebViewUtils.onWebViewDestroy(this, mWebView);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
