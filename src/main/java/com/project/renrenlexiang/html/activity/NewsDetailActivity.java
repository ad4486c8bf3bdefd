/*
 * Shows one news item in a WebView and lets the user share it to WeChat Moments through ShareSDK.
 * onCreate binds the views, then init reads the launch action and the serialized NewsDetailBean
 * from the intent and builds the image and detail URLs, and initView configures the WebView and
 * loads the page. The activity is its own share listener. A completed share under the day-sign
 * action posts an EventBus message, runs ShareSignTask on a pool thread and closes the screen; any
 * other completed share only shows a toast. Every later step reads mData, so init must have set it
 * first.
 */
package com.project.renrenlexiang.html.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.bean.NewsDetailBean;
import com.project.renrenlexiang.bean.ShareSignBean;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.ShareSignProtocol;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

public class NewsDetailActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.view_title_back)
    ImageView mViewTitleBack;
    @BindView(R.id.view_title_text)
    TextView mViewTitleText;
    @BindView(R.id.activity_news_detail_share)
    ImageView mActivityNewsDetailShare;
    @BindView(R.id.activity_news_detail_webview)
    WebView mActivityNewsDetailWebview;
    @BindView(R.id.activity_news_detail_progressBar)
    ProgressBar mActivityNewsDetailProgressBar;
    @BindView(R.id.activity_news_detail)
    LinearLayout mActivityNewsDetail;

    /**
     * Set once in init from the "key_sign_data" extra, and its fields are read with no null check,
     * so the launching intent must carry this bean.
     */
    private NewsDetailBean mData;
    private String mDetailUrl;
    private WebSettings mSettings;
    public static final String KEY_ACTION_HEADLINE = "key_action_headline";
    /**
     * Intent action that marks a launch from the sign-in flow. It makes init pick the WxImg image,
     * and it makes onComplete report the share as a sign.
     */
    public static final String ACTION_DAY_SIGN = "action_day_sign";
    private String mAction;
    /**
     * Full image URL handed to the share params: a stored prefix followed by the bean's image
     * name.
     */
    private String mImageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        init();
        initView();
    }

    @Override
    protected boolean isSteepStatusBar() {
        return false;
    }

    @Override
    protected boolean isWhiteTextStatus() {
        return true;
    }

    protected void init() {

        Intent intent = getIntent();
        mAction = intent.getAction();
        mData = (NewsDetailBean) intent.getSerializableExtra("key_sign_data");
        // A null or empty stored prefix falls back to a fixed default, so mImageUrl always has a
        // base.
        String prevUrl = SPUtils.getString(UIUtils.getContext(), "key_prev_url");
        if (prevUrl == null || "".equals(prevUrl)) {
            prevUrl = "http://images.cdn.example/";
        }
        // The action test is null-safe, so a launch with no action takes the else branch. For
        // example, prefix "P/" with WxImg "w.png" gives "P/w.png" on a day-sign launch; any other
        // launch appends NewsImg instead.
        if (mAction != null && mAction.equals(ACTION_DAY_SIGN)) {
            mImageUrl = prevUrl + mData.WxImg;
        } else {
            mImageUrl = prevUrl + mData.NewsImg;
        }
        // The detail page gets the news ID and the stored user token as query parameters.
        mDetailUrl = "https://api.news.example/news/detail?id=" + mData.ID + "&token=" + SPUtils.getString(UIUtils.getContext(), "key_user_token");
    }

    protected void initView() {
        // Settings are fetched before initSettings, which writes through mSettings. Both clients
        // are attached in initAttr before loadUrl, so the first load already reports progress and
        // SSL errors to them.
        mSettings = mActivityNewsDetailWebview.getSettings();
        initSettings();
        initAttr();
        mActivityNewsDetailWebview.loadUrl(mDetailUrl);
    }

    private void initSettings() {
        mSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mSettings.setBlockNetworkImage(false);
    }

    private void initAttr() {
        mActivityNewsDetailWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation is loaded in this same WebView. Returning true keeps the system
                // from handing the link to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url,bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }
        });
        mActivityNewsDetailWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar. A lower value such as 40 shows the bar and sets it
                // to 40.
                if (newProgress == 100) {
                    mActivityNewsDetailProgressBar.setVisibility(View.GONE);
                } else {
                    mActivityNewsDetailProgressBar.setVisibility(View.VISIBLE);
                    mActivityNewsDetailProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * ButterKnife sends clicks on both the back arrow and the share icon here. Any other id
     * matches no case and does nothing.
     */
    @OnClick({R.id.view_title_back, R.id.activity_news_detail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_title_back:
                finish();
                break;
            case R.id.activity_news_detail_share:
                shareToWxMoments();
                break;
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareToWxMoments() {
        // This activity is set as the listener before share is called, so the outcome arrives in
        // onComplete, onCancel or onError below.
        Platform wxMoments = ShareSDK.getPlatform(UIUtils.getContext(), WechatMoments.NAME);
        wxMoments.setPlatformActionListener(this);
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        // Shared as a webpage card: the title and description come from the bean, the image from
        // mImageUrl, and the link is built from the news ID alone, with no token.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(mData.Title);
        shareParams.setText(mData.WxDescription);
        shareParams.setImageUrl(mImageUrl);
        shareParams.setUrl("http://www.portal.example/news/detail?id=" + mData.ID);
        wxMoments.share(shareParams);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 如果是在签到界面处理逻辑
        if (mAction != null && mAction.equals(ACTION_DAY_SIGN)) {
            // The posted string joins a fixed text with the news ID, so subscribers can tell which
            // item was shared. The sign report then runs off the main thread, and finish is called
            // at once without waiting for it.
            EventBus.getDefault().post("分享成功" + mData.ID);
            ShareSignTask task = new ShareSignTask();
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(task);
            finish();
        } else {
            showToast("分享成功");
        }
    }

    /**
     * Reports a day-sign share on a background thread. It sends the stored token and mData.ID
     * through the protocol's blocking loadData. On errcode 0 it switches to the main thread
     * through UIUtils' handler: Success 1 posts a sign event, and any other value toasts that the
     * user has already signed today. A null bean or a nonzero errcode does nothing.
     */
    class ShareSignTask implements Runnable {

        @Override
        public void run() {
            ShareSignProtocol protocol = new ShareSignProtocol();
            protocol.setReqParmas(SPUtils.getString(UIUtils.getContext(), "key_user_token"), mData.ID + "");
            try {
                final ShareSignBean shareSignBean = protocol.loadData();
                if (shareSignBean != null && shareSignBean.errcode == 0) {
                    UIUtils.getHandle().post(new Runnable() {
                        @Override
                        public void run() {
                            if (shareSignBean.Success == 1) {
                                EventBus.getDefault().post("分享签到");
                            } else {
                                UIUtils.showToast("您今天已经签过到了~");
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.showToast("亲,您的网络状况不太好哦!");
            }
        }
    }

    /**
     * Cancel and error only show a toast. Neither one reports a sign or closes the activity.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        showToast("分享取消");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }
}
