/*
 * Robolectric tests of the app's WebView screens against the TestSupport server. Each test logs in
 * account 13800000001, starts a screen through its full lifecycle and checks the URL its WebView
 * loaded. It then drives the screen through the jsApp bridge object, through the WebViewClient and
 * WebChromeClient held by the ShadowWebView, and through clicks and touches. Shares end in
 * Android's chooser, which the stubbed ShareSDK Platform opens, so shared() reads the chooser
 * intent to get the text. Delayed work is advanced by idling the main looper, and waitFor is used
 * where a result comes later.
 */
package com.project.renrenlexiang.html;

import static com.project.renrenlexiang.TestSupport.logIn;
import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.activity.home.HtmlsShareActivity;
import com.project.renrenlexiang.bean.NewsDetailBean;
import com.project.renrenlexiang.bean.ScanImgBean;
import com.project.renrenlexiang.bean.WebInfoBean;
import com.project.renrenlexiang.html.activity.*;
import com.project.renrenlexiang.utils.JavaScriptMethod;
import com.project.renrenlexiang.view.dialog.ShareGuideDialog;
import com.project.renrenlexiang.view.dialog.UserFreezeDialog;
import com.project.renrenlexiang.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The web screens; the test plays the page through the jsApp bridge and the clients' callbacks. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    /**
     * The session token from setUp. Screens are expected to append it to the URLs they load, but
     * never to shared links.
     */
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mToken = logIn(mServer, "13800000001");
    }

    static <T extends Activity> T start(Class<T> clz, Intent intent) {
        // setup() runs create, start and resume and makes the window visible, so the views exist
        // and the first URL is loaded when this returns.
        return Robolectric.buildActivity(clz, intent).setup().get();
    }

    static ShadowWebView page(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    /** The text the last share handed to the share chooser. */
    static String shared() {
        // getNextStartedActivity takes the intent off the queue, so each call reads the next
        // start. createChooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent's
        // EXTRA_TEXT holds the shared text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void taskPageSharesItsInfoToMomentsAndBackLeavesAtTheDetail() {
        WebInfoBean info = new WebInfoBean();
        info.url = "taskdetail?token=";
        SelectedTaskActivity activity = start(SelectedTaskActivity.class, new Intent().putExtra(SelectedTaskActivity.SELECTED_TASK_INFO, info));
        ShadowWebView page = page(activity, R.id.activity_base_share_webview);
        assertEquals("https://api.taskweb.example/taskdetail?token=" + mToken, page.getLastLoadedUrl());
        ((JavaScriptMethod) page.getJavascriptInterface("jsApp")).getShareInfo(
                "{\"title\":\"开业\",\"content\":\"有礼\",\"url\":\"http://t.example/7\"}");
        // The share screen's start may come after the bridge call, so the test waits for it and
        // then launches HtmlsShareActivity itself with that same intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        HtmlsShareActivity share = start(HtmlsShareActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("开业", ((TextView) share.findViewById(R.id.htmls_share_title)).getText().toString());
        share.findViewById(R.id.htmls_share_btn).performClick();
        assertEquals("有礼 http://t.example/7", shared());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // With two history entries, the first back click steps the WebView back instead of
        // leaving. The second finds no earlier entry and finishes the activity.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory("https://api.taskweb.example/step");
        activity.findViewById(R.id.task_detail_back).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.task_detail_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsidePageProgressBarFollowsThePage() {
        OutsideUrlActivity activity = start(OutsideUrlActivity.class, new Intent().putExtra("outside_url", "http://o.example/a"));
        ShadowWebView page = page(activity, R.id.activity_outsideurl_webview);
        assertEquals("http://o.example/a", page.getLastLoadedUrl());
        ProgressBar bar = activity.findViewById(R.id.activity_outsideurl_progressBar);
        // The chrome client's progress goes straight to the bar, and at 100 the bar is hidden
        // rather than left full.
        page.getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(40, bar.getProgress());
        page.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Robolectric has no WebView provider; this answers for it: a good result's file. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK ? new Uri[]{data.getData()} : null;
        }
    }

    /** Opens the page's file chooser and answers it; each answer to it adds "n file" (n: the answers before it). */
    static void choose(Activity activity, ShadowWebView page, List<String> answers, int resultCode, String file) {
        // Read before the chooser opens, so each chooser's answer carries the count of answers
        // given before it. For example, the third chooser, after two answers, labels its own
        // answer "2".
        int chooser = answers.size();
        page.getWebChromeClient().onShowFileChooser(null,
                value -> answers.add(chooser + " " + (value == null ? null : value[0])), null);
        // The screen must start the picker for a result with REQUEST_FILE_CHOOSER. The result is
        // sent back with the file's Uri as data, or with no intent at all when file is null.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileChooserChromeClient.REQUEST_FILE_CHOOSER, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, resultCode, file == null ? null : new Intent().setData(Uri.parse(file)));
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void taskPageReceivesThePickedFile() {
        WebInfoBean info = new WebInfoBean();
        info.url = "taskdetail?token=";
        SelectedTaskActivity activity = start(SelectedTaskActivity.class, new Intent().putExtra(SelectedTaskActivity.SELECTED_TASK_INFO, info));
        List<String> answers = new ArrayList<>();
        choose(activity, page(activity, R.id.activity_base_share_webview), answers, Activity.RESULT_OK, "content://img/1");
        // One chooser gives one answer, labelled 0 because nothing was answered before it.
        assertEquals(Arrays.asList("0 content://img/1"), answers);
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void releaseTaskPageTitleFreezeFileChooserAndBack() {
        ReleaseTaskActivity activity = start(ReleaseTaskActivity.class, null);
        // The test waits until findViewById finds the WebView before using it.
        waitFor(() -> activity.findViewById(R.id.activity_me_module_webview) != null);
        WebView webView = activity.findViewById(R.id.activity_me_module_webview);
        ShadowWebView page = shadowOf(webView);
        // The portal URL logs in through LoginByToken with the session token and passes the
        // task-release menu path as url.
        String first = "https://www.portal.example/Account/LoginByToken?token=" + mToken + "&url=/user/issuetaskMenu?enable=1";
        assertEquals(first, page.getLastLoadedUrl());
        // A WebView subclass supplies the page title "示例官网 - 发布". The screen's title bar is
        // expected to show only "发布", the part after " - ".
        page.getWebViewClient().onPageFinished(new WebView(activity) {
            @Override
            public String getTitle() {
                return "示例官网 - 发布";
            }
        }, first);
        assertEquals("发布", activity.getTitleView().getTitleContent());

        ((JavaScriptMethod) page.getJavascriptInterface("jsApp")).tryagainlogin("冻结");
        // A tryagainlogin call from the page must bring up a UserFreezeDialog that shows the
        // message it was given.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserFreezeDialog);
        assertEquals("冻结", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));

        List<String> answers = new ArrayList<>();
        // Three choosers in a row: each answer reaches the callback of the chooser that asked for
        // it. Two picks and a cancel therefore give labels 0, 1 and 2, and the cancel passes null.
        choose(activity, page, answers, Activity.RESULT_OK, "content://img/1");
        choose(activity, page, answers, Activity.RESULT_OK, "content://img/2");
        choose(activity, page, answers, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("0 content://img/1", "1 content://img/2", "2 null"), answers);

        page.pushEntryToHistory(first);
        page.pushEntryToHistory("https://www.portal.example/x");
        // onBackPressed follows the same history rule as the back button: it steps back while an
        // earlier entry exists, then finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens news item 31 through the daily sign action and shares it. The WebView loads the detail
     * URL with the id and the token, while the shared text pairs WxDescription with a portal link
     * that carries only the id.
     */
    private NewsDetailActivity shareNews() {
        NewsDetailBean news = new NewsDetailBean();
        news.ID = 31;
        news.WxDescription = "早读";
        Intent intent = new Intent(NewsDetailActivity.ACTION_DAY_SIGN).putExtra("key_sign_data", news);
        NewsDetailActivity activity = start(NewsDetailActivity.class, intent);
        assertEquals("https://api.news.example/news/detail?id=31&token=" + mToken,
                page(activity, R.id.activity_news_detail_webview).getLastLoadedUrl());
        activity.findViewById(R.id.activity_news_detail_share).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce ends on the main looper
        assertEquals("早读 http://www.portal.example/news/detail?id=31", shared()); // no token in a public link
        return activity;
    }

    @Test
    public void sharedNewsSignsInOncePerDay() {
        // Sharing from the sign action finishes the screen and records the day's sign-in on the
        // server; the first sign-in shows no toast.
        assertTrue(shareNews().isFinishing());
        waitFor(() -> mServer.accountByName("13800000001").signDay != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A second share on the same day gets the already-signed toast instead.
        shareNews();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您今天已经签过到了~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills in TaskLink, starts the scan result screen and plays the page's start and finish
     * callbacks. Idling the main looper then runs what the screen posted for them.
     */
    private ScanImgResultActivity scan(ScanImgBean bean) {
        bean.TaskLink = "http://t.example/s";
        ScanImgResultActivity activity = start(ScanImgResultActivity.class, new Intent().putExtra(ScanImgResultActivity.SCAN_IMG_RESULT, bean));
        ShadowWebView page = page(activity, R.id.activity_scan_webview);
        assertEquals(bean.TaskLink, page.getLastLoadedUrl());
        page.getWebViewClient().onPageStarted(null, bean.TaskLink, null);
        page.getWebViewClient().onPageFinished(null, bean.TaskLink);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Shows and opens the packet for target 2001; one second of main-looper time lets the delayed
     * opening run. ShadowDialog.reset clears the dialog, so the next call waits for a new one. The
     * money text and the second description are returned joined into one string.
     */
    private String robRedpacket() {
        ScanImgBean bean = new ScanImgBean();
        bean.IsPacket = true;
        bean.targetId = "2001";
        ScanImgResultActivity activity = scan(bean);
        activity.findViewById(R.id.activity_scan_redpacket_btn).performClick();
        activity.findViewById(R.id.activity_scan_open_redpacket).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return text(dialog, R.id.dialog_opened_money) + text(dialog, R.id.dialog_opened_des2);
    }

    @Test
    public void redpacketGivesEachAccountOneShare() {
        // Each account can take the packet once: a second try on the same account shows "红包溜走啦~",
        // while a different account gets its own 2.50.
        assertEquals("2.50现金红包", robRedpacket());
        assertEquals("红包溜走啦~", robRedpacket());
        logIn(mServer, "13800000002");
        assertEquals("2.50现金红包", robRedpacket());
    }

    /**
     * Real down and up events go through the view's own touch handling, which posts the click to
     * the main looper, so the idle call runs it. performClick would skip that path.
     */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void redpacketOpensOnceForADoubleTap() {
        ScanImgBean bean = new ScanImgBean();
        bean.IsPacket = true;
        bean.targetId = "2001";
        ScanImgResultActivity activity = scan(bean);
        activity.findViewById(R.id.activity_scan_redpacket_btn).performClick();
        // Two taps in a row must open the packet only once: after two seconds of idle time,
        // exactly one dialog has been shown.
        tap(activity.findViewById(R.id.activity_scan_open_redpacket));
        tap(activity.findViewById(R.id.activity_scan_open_redpacket));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void redpacketButtonStopsShakingWhenTheScreenCloses() {
        ScanImgBean bean = new ScanImgBean();
        bean.IsPacket = true;
        bean.TaskLink = "http://t.example/s";
        ActivityController<ScanImgResultActivity> controller = Robolectric.buildActivity(ScanImgResultActivity.class,
                new Intent().putExtra(ScanImgResultActivity.SCAN_IMG_RESULT, bean)).setup();
        WebViewClient client = page(controller.get(), R.id.activity_scan_webview).getWebViewClient();
        client.onPageStarted(null, bean.TaskLink, null);
        // The page finishes twice, and still nothing may stay scheduled once the screen is
        // destroyed.
        client.onPageFinished(null, bean.TaskLink);
        client.onPageFinished(null, bean.TaskLink);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // After destroy and five seconds of main-looper time, Duration.ZERO from
        // getNextScheduledTaskTime means no task is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); // no shake left to repeat
    }

    @Test
    public void scannedTaskShowsItsRequirementAndSharesWithTheTextCopied() {
        ScanImgBean bean = new ScanImgBean();
        // Ission together with IsShowTaskDesc makes the screen open a ShareGuideDialog with
        // TaskDescription once the page has finished loading.
        bean.Ission = true;
        bean.IsShowTaskDesc = true;
        bean.TaskDescription = "留2小时";
        bean.ShareContent = "推荐";
        bean.RefererLink = "http://t.example/r";
        ScanImgResultActivity activity = scan(bean);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareGuideDialog);
        assertEquals("留2小时", text(ShadowDialog.getLatestDialog(), R.id.dialog_share_guide_text));
        // Sharing copies ShareContent to the clipboard and shares it followed by RefererLink; the
        // stub Platform joins the two with one space.
        activity.findViewById(R.id.activity_scan_share).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("推荐", cm.getText().toString());
        assertEquals("推荐 http://t.example/r", shared());
    }
}
