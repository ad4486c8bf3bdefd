package com.project.renrenlexiang.base;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;

/** The pagers load on pool threads and show what initData returned; the web client's error page. */
@RunWith(RobolectricTestRunner.class)
public class LoadingPagersTest {
    /** What the test pagers' loads return in turn, and what they were asked. */
    static final Deque<Object> sResults = new ConcurrentLinkedDeque<>();
    static final List<String> sCalls = new CopyOnWriteArrayList<>();
    private final Context mContext = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    static <T> T next(String call) {
        sCalls.add(call);
        return (T) sResults.poll();
    }

    /** Triggers until done: a task clears itself only after posting its result. */
    static void retryUntil(Runnable trigger, java.util.function.BooleanSupplier done) {
        waitFor(() -> { trigger.run(); return done.getAsBoolean(); });
    }

    @Before
    public void setUp() {
        sResults.clear();
        sCalls.clear();
    }

    @Test
    public void loadingPagerRetriesAnErrorAndStaysLoaded() {
        Collections.addAll(sResults, LoadingPager.LoadedResult.ERROR, LoadingPager.LoadedResult.SUCCESS);
        final LoadingPager pager = new LoadingPager(mContext) {
            public LoadedResult initData() { return next("net"); }
            protected void refreshContentView(View v) { sCalls.add("show"); }
            protected View initContentView() { return new View(getContext()); }
        };
        retryUntil(pager::triggerLoadData, () -> sCalls.contains("show"));
        pager.triggerLoadData();
        assertEquals(LoadingPager.STATE_SUCCESS, pager.mCurState);
        assertEquals(Arrays.asList("net", "net", "show"), sCalls);
    }

    @Test
    public void simplePagerToastsAnErrorAndRebuildsItsSuccessView() {
        sResults.add(SimpleLoadingPager.LoadedResult.ERROR);
        final SimpleLoadingPager pager = new SimpleLoadingPager(mContext) {
            public View initSuccessView() { sCalls.add("show"); return new View(getContext()); }
            public LoadedResult initData() { return next("net"); }
        };
        pager.triggerLoadData();
        waitFor(() -> "亲,您的网络状况不太好哦~".equals(ShadowToast.getTextOfLatestToast()));
        sResults.add(SimpleLoadingPager.LoadedResult.SUCCESS);
        retryUntil(pager::triggerLoadData, () -> sCalls.contains("show"));
        pager.hideProgressBar();
        assertEquals(Arrays.asList("net", "net", "show", "show"), sCalls);
        assertEquals(2, pager.getChildCount());
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
    }

    @Test
    public void preLoadingPagerHidesTheLoadingViewOnSameData() {
        sResults.add(PreLoadingPager.LoadedResult.SAME_DATA);
        final PreLoadingPager pager = new PreLoadingPager(mContext) {
            public View initSuccessView() { return new View(getContext()); }
            public LoadedResult initData() { return next("net"); }
            public void processSameData() { }
        };
        assertEquals(View.VISIBLE, pager.getChildAt(0).getVisibility());
        pager.triggerLoadData();
        waitFor(() -> pager.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(1, pager.getChildCount());
        pager.hideProgressBar();
        assertEquals(2, pager.getChildCount());
    }

    private SuperLoadingPager superPager() {
        return new SuperLoadingPager(mContext) {
            protected View initContentView() { return new View(getContext()); }
            public LoadedResult initData() { return next("net"); }
            protected LoadedResult initDataFromCache() { return next("cache"); }
            protected void refreshContentView(View v) { sCalls.add("show"); }
        };
    }

    @Test
    public void superPagerShowsTheCacheThenTheNetworkAndRetriesAnError() {
        Collections.addAll(sResults, SuperLoadingPager.LoadedResult.CACHE_SUCCESS, SuperLoadingPager.LoadedResult.SUCCESS);
        superPager();
        waitFor(() -> sCalls.size() == 4);
        assertEquals(Arrays.asList("cache", "show", "net", "show"), sCalls);

        sCalls.clear();
        Collections.addAll(sResults, SuperLoadingPager.LoadedResult.CACHE_EMPTY, SuperLoadingPager.LoadedResult.ERROR,
                SuperLoadingPager.LoadedResult.SUCCESS);
        final SuperLoadingPager pager = superPager();
        waitFor(() -> sCalls.size() == 2);
        retryUntil(pager::triggerLoadData, () -> sCalls.contains("show"));
        assertEquals(Arrays.asList("cache", "net", "net", "show"), sCalls);
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
    }

    @Test
    public void webErrorPageIsAddedOnceAndHiddenOnTheNextStart() {
        FrameLayout container = new FrameLayout(mContext);
        WebView web = new WebView(mContext);
        container.addView(web);
        BaseWebViewClient client = new BaseWebViewClient(web, container);
        client.onReceivedError(web, -2, "", "u");
        client.onReceivedError(web, -2, "", "u");
        client.onPageFinished(web, "u");
        View error = container.getChildAt(0);
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        client.onPageStarted(web, "u", null);
        client.onPageFinished(web, "u");
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
