/*
 * Lets a WebView page pick files with the system chooser and reports page load progress. Each
 * chooser entry point stores the page's callback and starts the chooser for a result. The hosting
 * activity must pass its onActivityResult here so the stored callback receives the picked Uri or
 * Uris and is then cleared. Each entry point has its own request code and field, so a request of
 * one kind never answers the other.
 */
package com.project.renrenlexiang.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 支持页面选择文件的WebChromeClient: 打开系统的文件选择, 界面在onActivityResult里把结果交回页面
 * (交给getUploadMessage(s)的回调, 或调用本类的onActivityResult); 每次选择只回答一次;
 * 进度条(可为null)跟随页面加载进度
 */
public class FileChooserChromeClient extends WebChromeClient {
    /** 5.0及以上的请求码 */
    public static final int REQUEST_FILE_CHOOSER = 100;
    /** 5.0以下的请求码 */
    public static final int REQUEST_FILE_CHOOSER_OLD = 1;

    private Activity mActivity;
    private ProgressBar mProgressBar;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessages;

    public FileChooserChromeClient(Activity activity, ProgressBar progressBar) {
        mActivity = activity;
        mProgressBar = progressBar;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessages() {
        return mUploadMessages;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A null bar disables progress handling.
        if (mProgressBar == null) {
            return;
        }
        // At 100 the bar is hidden; any lower value shows it again, so a new page load brings it
        // back.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * 5.0以下, 由WebView通过隐藏接口调用
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        // A second call before a result replaces the stored callback, so only the latest one is
        // answered.
        mActivity.startActivityForResult(createChooser(), REQUEST_FILE_CHOOSER_OLD);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mUploadMessages = filePathCallback;
        mActivity.startActivityForResult(createChooser(), REQUEST_FILE_CHOOSER);
        // Returning true tells the WebView that this client will deliver the result through
        // filePathCallback.
        return true;
    }

    /**
     * 把文件选择的结果交给页面的回调, 回答过的回调不再保留
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && mUploadMessages != null) {
            // parseResult turns a cancelled pick into null, which still answers the page.
            mUploadMessages.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            mUploadMessages = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER_OLD && mUploadMessage != null) {
            // A cancel or a missing Intent answers null, so the page's pending request still ends.
            mUploadMessage.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    private Intent createChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type, limited to content that can be opened as a stream.
        intent.setType("*/*");
        return Intent.createChooser(intent, "选择文件");
    }
}
