package com.project.renrenlexiang.html;

import static com.project.renrenlexiang.TestSupport.logIn;
import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.NewsDetailBean;
import com.project.renrenlexiang.bean.ScanImgBean;
import com.project.renrenlexiang.html.activity.NewsDetailActivity;
import com.project.renrenlexiang.html.activity.ScanImgResultActivity;
import com.project.renrenlexiang.view.dialog.ShareGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServer;

/** The news page's share sign-in and the scanned task's page, share and red packet. */
@RunWith(RobolectricTestRunner.class)
public class SignAndRedpacketTest {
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

    private NewsDetailActivity shareNews(String action) {
        NewsDetailBean news = new NewsDetailBean();
        news.ID = 31;
        news.Title = "早安";
        news.WxDescription = "每日一读";
        Intent intent = new Intent(action).putExtra("key_sign_data", news);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(activity.<android.webkit.WebView>findViewById(R.id.activity_news_detail_webview));
        assertEquals("http://api.news.example/news/detail?id=31&token=" + mToken, page.getLastLoadedUrl());
        activity.findViewById(R.id.activity_news_detail_share).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce ends on the main looper
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("每日一读 http://www.portal.example/news/detail?id=31&token=" + mToken,
                sent.getStringExtra(Intent.EXTRA_TEXT));
        return activity;
    }

    @Test
    public void sharedNewsSignsInOncePerDay() {
        assertTrue(shareNews(NewsDetailActivity.ACTION_DAY_SIGN).isFinishing());
        waitFor(() -> mServer.accountByName("13800000001").signDay != null);
        assertEquals(LocalDate.now().toString(), mServer.accountByName("13800000001").signDay);
        assertNull(ShadowToast.getTextOfLatestToast());

        shareNews(NewsDetailActivity.ACTION_DAY_SIGN);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您今天已经签过到了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsSharedWithoutTheSignActionOnlyToasts() {
        assertEquals(false, shareNews(null).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.accountByName("13800000001").signDay);
    }

    private ScanImgResultActivity scan(ScanImgBean bean) {
        bean.TaskLink = "http://www.task.example/scan/2001";
        Intent intent = new Intent().putExtra(ScanImgResultActivity.SCAN_IMG_RESULT, bean);
        ScanImgResultActivity activity = Robolectric.buildActivity(ScanImgResultActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(activity.<android.webkit.WebView>findViewById(R.id.activity_scan_webview));
        assertEquals(bean.TaskLink, page.getLastLoadedUrl());
        page.getWebViewClient().onPageStarted(null, bean.TaskLink, null);
        page.getWebViewClient().onPageFinished(null, bean.TaskLink);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String robRedpacket() {
        ScanImgBean bean = new ScanImgBean();
        bean.IsPacket = true;
        bean.targetId = "2001";
        ScanImgResultActivity activity = scan(bean);
        activity.findViewById(R.id.activity_scan_redpacket_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_scan_redbag).getVisibility());
        activity.findViewById(R.id.activity_scan_open_redpacket).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return ((TextView) dialog.findViewById(R.id.dialog_opened_des1)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.dialog_opened_money)).getText() + " "
                + ((TextView) dialog.findViewById(R.id.dialog_opened_des2)).getText();
    }

    @Test
    public void redpacketGivesEachAccountOneShare() {
        assertEquals("恭喜您获得 2.50 现金红包", robRedpacket());
        assertEquals("很遗憾  红包溜走啦~", robRedpacket());
        logIn(mServer, "13800000002");
        assertEquals("恭喜您获得 2.50 现金红包", robRedpacket());
    }

    @Test
    public void scannedTaskShowsItsRequirementAndSharesWithTheTextCopied() {
        ScanImgBean bean = new ScanImgBean();
        bean.Ission = true;
        bean.IsShowTaskDesc = true;
        bean.TaskDescription = "转发后保留2小时";
        bean.ShareContent = "好店推荐";
        bean.RefererLink = "http://www.task.example/r/2001";
        ScanImgResultActivity activity = scan(bean);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof ShareGuideDialog);
        assertEquals("转发后保留2小时", ((TextView) guide.findViewById(R.id.dialog_share_guide_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_scan_taskreq).getVisibility());

        activity.findViewById(R.id.activity_scan_share).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好店推荐", cm.getText().toString());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好店推荐 http://www.task.example/r/2001", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
