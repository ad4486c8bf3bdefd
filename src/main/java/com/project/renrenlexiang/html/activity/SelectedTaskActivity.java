/*
 * Hosts a task web page in a WebView whose address is built from the WebInfoBean url plus the
 * stored user token, with a JavaScript bridge registered as "jsApp". Page script calls back
 * getShareInfo with JSON, which is parsed into DutyShareInfoBean and passed on to
 * HtmlsShareActivity. The custom back button finishes the activity on the task detail page or when
 * there is no URL, and otherwise steps back in the WebView history. The FileChooserChromeClient
 * handles file inputs and loading progress, and it needs onActivityResult forwarded to it.
 */
package com.project.renrenlexiang.html.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.activity.home.HtmlsShareActivity;
import com.project.renrenlexiang.bean.WebInfoBean;
import com.project.renrenlexiang.bean.home.DutyShareInfoBean;
import com.project.renrenlexiang.html.FileChooserChromeClient;
import com.project.renrenlexiang.utils.JavaScriptMethod;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.StringUtils;
import com.project.renrenlexiang.utils.WebViewUtils;
import com.project.renrenlexiang.view.LoadingView;
import com.project.renrenlexiang.views.base.BaseActivity;

public class SelectedTaskActivity extends BaseActivity implements JavaScriptMethod.ShareInfoCallBackListener {

    /**
     * Intent extra key; the caller must put a Serializable WebInfoBean here, because initView
     * reads mBean.url without a null check.
     */
    public static final String SELECTED_TASK_INFO = "selected_task_info";
    @BindView(R.id.task_detail_back)
    ImageView taskDetailBack;
    @BindView(R.id.view_title_text)
    TextView viewTitleText;
    @BindView(R.id.task_titlebar)
    RelativeLayout taskTitlebar;
    @BindView(R.id.activity_base_share_progressBar)
    ProgressBar activityBaseShareProgressBar;
    @BindView(R.id.activity_base_share_webview)
    WebView activityBaseShareWebview;
    @BindView(R.id.activity_base_share_loadview)
    LoadingView activityBaseShareLoadview;
    //声明文件选择器
    private FileChooserChromeClient mFileChooserChromeClient;
    private JavaScriptMethod javaScriptMetod;
    private WebInfoBean mBean;
    private DutyShareInfoBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.ac_slected_task;
    }

    @Override
    public void initParms(Bundle parms) {
        mBean = (WebInfoBean) getIntent().getSerializableExtra(SELECTED_TASK_INFO);
    }

    @Override
    public void initWindows() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void initView() {
        // The bound views can be null after unbind, so setup, loading and the JS bridge only
        // happen while the WebView is present.
        if (activityBaseShareWebview != null) {
            activityBaseShareLoadview.showLoadingView();
            //设置缓存模式
            WebViewUtils.noCacheSettings(activityBaseShareWebview);
            initAttr();
            // The token is concatenated right after mBean.url, so the url must end where the token
            // value belongs.
            activityBaseShareWebview.loadUrl("https://api.taskweb.example/" + mBean.url +
                    SPUtils.getString(this, "key_user_token"));
            javaScriptMetod = new JavaScriptMethod(this, activityBaseShareWebview);
            javaScriptMetod.setOnShareInfoListener(this);
            // Page scripts reach JavaScriptMethod under the name "jsApp", which must match the
            // JavaScript on the page.
            activityBaseShareWebview.addJavascriptInterface(javaScriptMetod, "jsApp");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the picked file back to the chrome client; mFileChooserChromeClient is only
        // created in initAttr, which runs when the WebView was bound.
        mFileChooserChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    private void initAttr() {
        mFileChooserChromeClient = new FileChooserChromeClient(this, activityBaseShareProgressBar);
        activityBaseShareWebview.setWebChromeClient(mFileChooserChromeClient);
        // 设置webviewClient
        BaseShareWebViewClient webViewClient = new BaseShareWebViewClient();
        activityBaseShareWebview.setWebViewClient(webViewClient);
    }

    @Override
    public void responseOnclick(View v) {
        super.responseOnclick(v);
        switch (v.getId()) {
            case R.id.task_detail_back:
                disposeBack();
                break;
        }
    }

    /**
     * 处理后退键
     */
    private void disposeBack() {
        // For example, a task detail URL on the task host finishes the activity, any other page
        // goes back one step, and an unbound WebView or empty URL also finishes.
        String url;
        if (activityBaseShareWebview == null) {
            url = "";
        } else {
            url = activityBaseShareWebview.getUrl();
        }
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("taskdetail") && url.contains("https://api.taskweb.example/")) {
                finish();
            } else {
                activityBaseShareWebview.goBack();
            }
        } else {
            finish();
        }
    }


    @Override
    public void getShareInfo(String json) {
        Gson gson = new Gson();
        // The parsed bean is kept in the field as well as being passed on in the Bundle under
        // "share".
        bean = gson.fromJson(json, DutyShareInfoBean.class);
        Bundle bd = new Bundle();
        bd.putSerializable("share", bean);
        gotoActivity(HtmlsShareActivity.class, false, bd);
    }

    /**
     * 设置WebViewClient
     */
    class BaseShareWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("onPageStarted", "" + url);
            // Hides the progress bar as soon as a page on the task host starts loading; pages on
            // other hosts leave it as it is.
            if (url.contains("https://api.taskweb.example/")) {
                activityBaseShareProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("onPageStarted", "" + url);
            // Non-http schemes are consumed by returning true, so the WebView does not try to load
            // them; http and https load in place.
            if (!url.startsWith("http")) {     //适应连接不同协议跳转
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (activityBaseShareLoadview != null) {
                activityBaseShareLoadview.hideLoadingView();
            }
        }
    }
}
