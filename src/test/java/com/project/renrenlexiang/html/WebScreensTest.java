package com.project.renrenlexiang.html;

import static com.project.renrenlexiang.TestSupport.logIn;
import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.activity.home.HtmlsShareActivity;
import com.project.renrenlexiang.bean.WebInfoBean;
import com.project.renrenlexiang.html.activity.OutsideUrlActivity;
import com.project.renrenlexiang.html.activity.ReleaseTaskActivity;
import com.project.renrenlexiang.html.activity.SelectedTaskActivity;
import com.project.renrenlexiang.utils.JavaScriptMethod;
import com.project.renrenlexiang.view.dialog.UserFreezeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** The task, outside-link and release-task pages: the test plays the page through jsApp and the clients. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private StubServer mServer;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.startAsProxy();
        mToken = logIn(mServer, "13800000001");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    private SelectedTaskActivity startTask() {
        WebInfoBean info = new WebInfoBean();
        info.url = "html/task/taskdetail.html?id=7&token=";
        Intent intent = new Intent().putExtra(SelectedTaskActivity.SELECTED_TASK_INFO, info);
        return Robolectric.buildActivity(SelectedTaskActivity.class, intent).setup().get();
    }

    @Test
    public void taskPageSharesItsInfoToMoments() {
        SelectedTaskActivity activity = startTask();
        ShadowWebView page = web(activity, R.id.activity_base_share_webview);
        assertEquals("http://api.taskweb.example/html/task/taskdetail.html?id=7&token=" + mToken, page.getLastLoadedUrl());
        ((JavaScriptMethod) page.getJavascriptInterface("jsApp")).getShareInfo(
                "{\"title\":\"新店开业\",\"content\":\"转发有礼\",\"url\":\"http://www.task.example/7\"}");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlsShareActivity.class.getName(), next.getComponent().getClassName());

        HtmlsShareActivity share = Robolectric.buildActivity(HtmlsShareActivity.class, next).setup().get();
        assertEquals("新店开业", ((TextView) share.findViewById(R.id.htmls_share_title)).getText().toString());
        share.findViewById(R.id.htmls_share_btn).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("转发有礼 http://www.task.example/7", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskBackGoesBackInThePageUntilTheDetail() {
        SelectedTaskActivity activity = startTask();
        ShadowWebView page = web(activity, R.id.activity_base_share_webview);
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory("http://api.taskweb.example/html/task/step.html");
        activity.findViewById(R.id.task_detail_back).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.task_detail_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsidePageProgressBarFollowsThePage() {
        Intent intent = new Intent().putExtra("outside_url", "http://www.outside.example/a.html");
        OutsideUrlActivity activity = Robolectric.buildActivity(OutsideUrlActivity.class, intent).setup().get();
        ShadowWebView page = web(activity, R.id.activity_outsideurl_webview);
        assertEquals("http://www.outside.example/a.html", page.getLastLoadedUrl());
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.activity_outsideurl_progressBar);
        page.getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        page.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Robolectric has no WebView provider; this answers for it: a good result's file. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void releaseTaskPageTitleFreezeFileChooserAndBack() {
        ReleaseTaskActivity activity = Robolectric.buildActivity(ReleaseTaskActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.activity_me_module_webview) != null);
        WebView webView = (WebView) activity.findViewById(R.id.activity_me_module_webview);
        ShadowWebView page = shadowOf(webView);
        String first = "http://www.portal.example/Account/LoginByToken?token=" + mToken + "&url=/user/issuetaskMenu?enable=1";
        assertEquals(first, page.getLastLoadedUrl());

        WebView titled = new WebView(activity) {
            @Override
            public String getTitle() {
                return "示例官网 - 我的发布";
            }
        };
        page.getWebViewClient().onPageFinished(titled, first);
        assertEquals("我的发布", activity.getTitleView().getTitleContent());

        ((JavaScriptMethod) page.getJavascriptInterface("jsApp")).tryagainlogin("账号已冻结");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserFreezeDialog);
        assertEquals("账号已冻结", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        final Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        assertTrue(page.getWebChromeClient().onShowFileChooser(webView, callback, null));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);

        page.pushEntryToHistory(first);
        page.pushEntryToHistory("http://www.portal.example/user/issuetask?type=2");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static String clipboard() {
        Context app = RuntimeEnvironment.getApplication();
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }
}
