/*
 * Opens an in-app web page. The title and relative address come from the Intent extra, and the
 * page runs with JavaScript enabled through BaseWebViewClient.
 */
package com.project.renrenlexiang.html.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseWebViewClient;
import com.project.renrenlexiang.base.StaticTitleActivity;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.bean.WebInfoBean;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

/**
 * 站内H5页面: 标题和相对地址由"renren_web_info"传入, 地址后接令牌
 */
public class RenRenWebActivity extends StaticTitleActivity {

    private WebView mWebView;

    @Override
    protected View initContentView() {
        WebInfoBean infoBean = getInfoBean();
        View view = View.inflate(this, R.layout.activity_renren_web, null);
        mWebView = view.findViewById(R.id.activity_renren_web_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The layout root must be a FrameLayout, or this cast fails.
        mWebView.setWebViewClient(new BaseWebViewClient(mWebView, (FrameLayout) view));
        // The token is appended with no separator, so the url passed in must already end with
        // whatever should come before it.
        mWebView.loadUrl(Constants.URLS.BASEURL_H5 + infoBean.url
                + SPUtils.getString(UIUtils.getContext(), Constants.KEY_USER_TOKEN));
        return view;
    }

    @Override
    protected String initTopTitle() {
        return getInfoBean().title;
    }

    private WebInfoBean getInfoBean() {
        // Read fresh on each call. Both initContentView and initTopTitle use it, so the extra must
        // be set.
        return (WebInfoBean) getIntent().getSerializableExtra("renren_web_info");
    }
}
