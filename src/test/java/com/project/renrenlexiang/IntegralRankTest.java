/*
 * Drives the points ranking screen and the screens it opens against a stub server, with
 * Robolectric running each activity. Every test starts logged in as account 13800000001, keeps the
 * token the server issued, launches the ranking screen and waits for its asynchronous load to
 * reach the views. The rows helper turns each laid-out row into one string such as "1 小明 300", so
 * a whole ranking compares against a single list. Other tests follow the detail and avatar taps
 * into the started screens, and check the error state when the server refuses the token or does
 * not answer.
 */
package com.project.renrenlexiang;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.project.renrenlexiang.activity.IntegralDetaActivity;
import com.project.renrenlexiang.activity.IntegralRankActivity;
import com.project.renrenlexiang.base.LoadingPager;
import com.project.renrenlexiang.base.NewBaseTitleActivity;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.html.activity.RenRenWebActivity;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Account;
import stubserver.IntegralRoutes;

@RunWith(RobolectricTestRunner.class)
public class IntegralRankTest {
    /**
     * The rule owns the stub server for each test; tests add accounts to it, register routes on it
     * or stop it to get no answer.
     */
    @Rule
    public final TestSupport.ServerRule mServer = new TestSupport.ServerRule();
    /**
     * Token from the login in setUp; the avatar test expects it in the member page URL.
     */
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mToken = TestSupport.logIn(mServer, "13800000001");
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load has begun
     * when this returns; a null intent serves screens that need no extras.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown rows, each "field field ..." in the order of the given ids. */
    private static List<String> rows(ViewGroup list, int... ids) {
        // Only child views the list has laid out are read, not every adapter item, so callers
        // scroll a row into view before looking for it.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A child without the first id, such as a footer item, is skipped rather than failing
            // the cast below.
            if (row.findViewById(ids[0]) == null) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                // Fields are joined with single spaces, so rank 1, nick 小明 and points 300 give "1
                // 小明 300".
                text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static List<String> rankRows(Activity activity) {
        return rows((ViewGroup) activity.findViewById(R.id.activity_integral_rank_recycler),
                R.id.item_integral_rank_rank, R.id.item_integral_rank_nick, R.id.item_integral_rank_integral);
    }

    @Test
    public void headerAndEachSegmentsRankingComeFromTheServer() {
        IntegralRankActivity activity = launch(IntegralRankActivity.class, null);
        // Four rows mean the first segment's ranking has arrived; the header nick is checked only
        // after that.
        waitFor(() -> rankRows(activity).size() == 4);
        assertEquals("小明", ((TextView) activity.findViewById(R.id.activity_integral_rank_nick)).getText().toString());
        assertEquals(Arrays.asList("1 小明 300", "2 小红 250", "3 阿强 130", "4 冻结用户 50"), rankRows(activity));

        ((ViewGroup) activity.findViewById(R.id.activity_integral_rank_segament)).getChildAt(1).performClick();
        // In the second segment 小红 leads with 150 and 小明 drops to 100, so waiting on the first row
        // shows the new list replaced the old one.
        waitFor(() -> rankRows(activity).get(0).equals("1 小红 150"));
        assertEquals(Arrays.asList("1 小红 150", "2 阿强 130", "3 小明 100", "4 冻结用户 50"), rankRows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_integral_rank_loadingview).getVisibility());
    }

    @Test
    public void nextPageLoadsWhenTheFooterShows() {
        // Each of the 22 extra accounts has one record of 10 points, below all four seeded
        // accounts, so they rank 5 to 26 and the last is expected as "26 用户21 10".
        for (int i = 0; i < 22; i++) {
            Account account = new Account();
            account.user_id = "20" + i;
            account.nikename = "用户" + i;
            account.userimge = "http://img.service-host.example/avatar/20" + i + ".png";
            account.integrals.add(new IntegralRoutes.Record("完成任务", 10, 1));
            mServer.accounts.add(account);
        }
        IntegralRankActivity activity = launch(IntegralRankActivity.class, null);
        RecyclerView recycler = activity.findViewById(R.id.activity_integral_rank_recycler);
        // After the first load the list holds 21 items; scrolling to position 20, its last item,
        // is what brings on the next page, after which 27 items are expected for the 26 accounts.
        waitFor(() -> recycler.getAdapter().getItemCount() == 21);
        recycler.scrollToPosition(20);
        waitFor(() -> recycler.getAdapter().getItemCount() == 27);
        // Position 25 is scrolled to so the row for rank 26 gets laid out and rows() can read it.
        recycler.scrollToPosition(25);
        waitFor(() -> rankRows(activity).contains("26 用户21 10"));
    }

    @Test
    public void detailListsTheUsersRecordsNewestFirst() {
        IntegralRankActivity rank = launch(IntegralRankActivity.class, null);
        rank.findViewById(R.id.activity_integral_rank_detail).performClick();
        // The click only records the intent; the detail screen is then built from that same intent
        // so the extras it carries are used.
        Intent intent = shadowOf(rank).getNextStartedActivity();
        assertEquals(IntegralDetaActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = launch(IntegralDetaActivity.class, intent);
        ViewGroup list = detail.findViewById(R.id.activity_integral_deta_list);
        // The seeded account's three records are expected newest first, the daily sign-in ahead of
        // the two task records.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("每日签到 +20", "完成任务 +80", "完成任务 +200"),
                rows(list, R.id.item_integral_deta_remark, R.id.item_integral_deta_integral));
    }

    @Test
    public void avatarOpensTheMemberPageWithTheToken() {
        // The member page takes its uid from the stored user_id, so it must be set before the
        // ranking screen is launched.
        SPUtils.putString(UIUtils.getContext(), "user_id", "1001");
        IntegralRankActivity rank = launch(IntegralRankActivity.class, null);
        rank.findViewById(R.id.activity_integral_rank_icon).performClick();
        Intent intent = shadowOf(rank).getNextStartedActivity();
        assertEquals(RenRenWebActivity.class.getName(), intent.getComponent().getClassName());

        Activity web = launch(RenRenWebActivity.class, intent);
        assertEquals("会员详情", ((TextView) web.findViewById(R.id.view_title_text)).getText().toString());
        WebView webView = web.findViewById(R.id.activity_renren_web_webview);
        assertEquals(Constants.URLS.BASEURL_H5 + "html/user/userbaseinfo.html?uid=1001&token=" + mToken,
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noAnswerOrAWrongTokenEndsInError() {
        // A stored token the server never issued makes the ranking load fail, which must end in
        // the loading pager's error state.
        SPUtils.putString(UIUtils.getContext(), Constants.KEY_USER_TOKEN, "not-a-token");
        NewBaseTitleActivity refused = launch(IntegralRankActivity.class, null);
        waitFor(() -> refused.getLoadingPager().mCurState == LoadingPager.STATE_ERROR);

        // With the server stopped the second launch gets no answer at all and must reach the same
        // error state.
        mServer.stop();
        NewBaseTitleActivity unanswered = launch(IntegralRankActivity.class, null);
        waitFor(() -> unanswered.getLoadingPager().mCurState == LoadingPager.STATE_ERROR);
    }
}
