/*
 * Tests the base loading pagers, BaseWebViewClient's error page and the load-more adapters. Each
 * pager or adapter is subclassed so that its load methods call next. next records a call name in
 * mCalls and returns the next result queued in mResults, so each test scripts its loads in
 * advance. Loads run on pool threads, so the tests wait with waitFor or retryUntil and then read
 * footer states, visibilities and child counts. mData and mHasMore back the adapters' list and
 * their hasLoadMore.
 */
package com.project.renrenlexiang.base;

import static com.project.renrenlexiang.holder.LoadMoreHolder.STATE_EMPTY;
import static com.project.renrenlexiang.holder.LoadMoreHolder.STATE_HIDE;
import static com.project.renrenlexiang.holder.LoadMoreHolder.STATE_LOADING;
import static com.project.renrenlexiang.holder.LoadMoreHolder.STATE_NONE;
import static com.project.renrenlexiang.holder.LoadMoreHolder.STATE_RETRY;
import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Pagers and load-more lists: their loads run on pool threads and return what the queue holds. */
@RunWith(RobolectricTestRunner.class)
public class PagersAndListsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The results queue is concurrent because next polls it from pool threads; mCalls is likewise
     * read by the test thread while pool threads write it.
     */
    private final Queue<Object> mResults = new ConcurrentLinkedQueue<>();
    private final List<String> mCalls = new CopyOnWriteArrayList<>();
    private final List<String> mData = new ArrayList<>();
    /**
     * The adapters return this from hasLoadMore; setting it to false must hide the footer without
     * starting a load.
     */
    private boolean mHasMore = true;

    @SuppressWarnings("unchecked")
    <T> T next(String call) {
        mCalls.add(call);
        // An empty queue yields null.
        Object result = mResults.poll();
        // A queued RuntimeException is thrown inside the loader to act as a failed load.
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        // An Integer n becomes a page of n "x" strings; for example, 20 gives a full 20-item page
        // and 0 gives an empty one. Any other result is returned as it is.
        return (T) (result instanceof Integer ? Collections.nCopies((Integer) result, "x") : result);
    }

    /** A load task clears itself only after posting its result: trigger until done. */
    static void retryUntil(Runnable trigger, BooleanSupplier done) {
        // The trigger is called on every poll, because a trigger made just after the result shows
        // can come before the task clears and have no effect.
        waitFor(() -> { trigger.run(); return done.getAsBoolean(); });
    }

    @Test
    public void loadingPagerRetriesAnErrorAndStaysLoaded() {
        // The first load gets ERROR and the retry gets SUCCESS.
        Collections.addAll(mResults, LoadingPager.LoadedResult.ERROR, LoadingPager.LoadedResult.SUCCESS);
        final LoadingPager pager = new LoadingPager(mContext) {
            public LoadedResult initData() { return next("net"); }
            protected void refreshContentView(View v) { mCalls.add("show"); }
            protected View initContentView() { return new View(getContext()); }
        };
        retryUntil(pager::triggerLoadData, () -> mCalls.contains("show"));
        // Triggering again after success must not reload, so the state stays STATE_SUCCESS and the
        // network count stays at 2.
        pager.triggerLoadData();
        assertEquals(LoadingPager.STATE_SUCCESS, pager.mCurState);
        // The error's refresh may run after the success and show it again; the network is asked twice only.
        assertEquals(2, Collections.frequency(mCalls, "net"));
    }

    @Test
    public void simplePagerToastsAnErrorAndRebuildsItsSuccessView() {
        // Only ERROR is queued at first, so the first load shows the network toast. SUCCESS is
        // queued after the toast appears, so only the retry receives it.
        mResults.add(SimpleLoadingPager.LoadedResult.ERROR);
        final SimpleLoadingPager pager = new SimpleLoadingPager(mContext) {
            public View initSuccessView() { mCalls.add("show"); return new View(getContext()); }
            public LoadedResult initData() { return next("net"); }
        };
        pager.triggerLoadData();
        waitFor(() -> "亲,您的网络状况不太好哦~".equals(ShadowToast.getTextOfLatestToast()));
        mResults.add(SimpleLoadingPager.LoadedResult.SUCCESS);
        retryUntil(pager::triggerLoadData, () -> mCalls.contains("show"));
        pager.hideProgressBar();
        // initSuccessView runs twice, so the success view is rebuilt. The pager still has two
        // children, the loading view, now gone, and one success view.
        assertEquals(Arrays.asList("net", "net", "show", "show"), mCalls);
        assertEquals(2, pager.getChildCount());
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
    }

    @Test
    public void preLoadingPagerHidesTheLoadingViewOnSameData() {
        // With SAME_DATA no success view is added, so the only child is the loading view, which
        // becomes hidden.
        mResults.add(PreLoadingPager.LoadedResult.SAME_DATA);
        final PreLoadingPager pager = new PreLoadingPager(mContext) {
            public View initSuccessView() { return new View(getContext()); }
            public LoadedResult initData() { return next("net"); }
            public void processSameData() { }
        };
        pager.triggerLoadData();
        waitFor(() -> pager.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(1, pager.getChildCount());
    }

    private SuperLoadingPager superPager() {
        return new SuperLoadingPager(mContext) {
            protected View initContentView() { return new View(getContext()); }
            public LoadedResult initData() { return next("net"); }
            // The cache load takes the next queued result before the network load takes its own.
            protected LoadedResult initDataFromCache() { return next("cache"); }
            protected void refreshContentView(View v) { mCalls.add("show"); }
        };
    }

    @Test
    public void superPagerShowsTheCacheThenTheNetworkAndRetriesAnError() {
        // Construction alone starts the loads: the cache result is shown first, then the network
        // result.
        Collections.addAll(mResults, SuperLoadingPager.LoadedResult.CACHE_SUCCESS, SuperLoadingPager.LoadedResult.SUCCESS);
        superPager();
        waitFor(() -> mCalls.size() == 4);
        assertEquals(Arrays.asList("cache", "show", "net", "show"), mCalls);
        mCalls.clear();
        // CACHE_EMPTY shows nothing. ERROR then leaves the pager waiting for a trigger, and the
        // retry receives SUCCESS.
        Collections.addAll(mResults, SuperLoadingPager.LoadedResult.CACHE_EMPTY, SuperLoadingPager.LoadedResult.ERROR,
                SuperLoadingPager.LoadedResult.SUCCESS);
        final SuperLoadingPager pager = superPager();
        // The two calls are the cache load and the failed network load.
        waitFor(() -> mCalls.size() == 2);
        retryUntil(pager::triggerLoadData, () -> mCalls.contains("show"));
        // As with LoadingPager, the error's refresh may come after the success and show it once more.
        assertEquals(Arrays.asList("cache", "net", "net", "show"), mCalls.subList(0, 4));
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
    }

    @Test
    public void superPagerKeepsTheCachedContentWhenTheNetworkFails() throws Exception {
        Collections.addAll(mResults, SuperLoadingPager.LoadedResult.CACHE_SUCCESS, SuperLoadingPager.LoadedResult.ERROR);
        SuperLoadingPager pager = superPager();
        // The three calls are cache, show and net; the failed network load shows nothing more.
        waitFor(() -> mCalls.size() == 3);
        // The sleep gives the error's posted work time to arrive, and waitFor with an always-true
        // condition then idles the main looper once.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(SuperLoadingPager.STATE_ERROR, pager.mCurState);
        // Even in the error state, the cached content at index 1 stays visible.
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
    }

    @Test
    public void webErrorPageIsAddedOnceAndHiddenOnTheNextStart() {
        FrameLayout container = new FrameLayout(mContext);
        WebView web = new WebView(mContext);
        container.addView(web);
        BaseWebViewClient client = new BaseWebViewClient(web, container);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "u");
        // A second error adds no second error page; the container keeps two children.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "u");
        client.onPageFinished(web, "u");
        assertEquals(2, container.getChildCount());
        assertEquals(View.GONE, web.getVisibility());
        // The error page sits at index 0, ahead of the web view. A new page start followed by a
        // finish hides it and shows the web view again.
        client.onPageStarted(web, "u", null);
        client.onPageFinished(web, "u");
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** The footer's state: item_loadmore's children in order are loading, no more, retry and no data. */
    private static int state(RecyclerView.ViewHolder footer) {
        // A hidden footer never enters the loop, and one with no visible child among the four also
        // falls through; both count as STATE_HIDE.
        for (int i = 0; i < 4 && footer.itemView.getVisibility() == View.VISIBLE; i++) {
            if (((ViewGroup) footer.itemView).getChildAt(i).getVisibility() == View.VISIBLE) {
                return new int[] {STATE_LOADING, STATE_NONE, STATE_RETRY, STATE_EMPTY}[i];
            }
        }
        return STATE_HIDE;
    }

    /** Waits for the footer's state; the load task is cleared as that state is shown. */
    private static void settle(RecyclerView.ViewHolder footer, int state) {
        waitFor(() -> state(footer) == state);
    }

    /** The row count an adapter's notices give its view, or -1 once a change runs past it. */
    private static int[] viewRows(RecyclerView.Adapter adapter) {
        // The count starts at the adapter's current size. onChanged resets it and inserts add to
        // it. A change notice that reaches past the known rows sets it to -1; for example, with 21
        // rows, a change starting at 20 with count 4 ends at 24, which is more than 21.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { rows[0] = adapter.getItemCount(); }
            public void onItemRangeInserted(int start, int count) { rows[0] += count; }
            public void onItemRangeChanged(int start, int count) { rows[0] = start + count > rows[0] ? -1 : rows[0]; }
        });
        return rows;
    }

    RecyclerView.ViewHolder row(ViewGroup parent) {
        return new BaseRecycleHolder<String>(new View(mContext)) {
            protected void refreshHolderView(String data) { }
        };
    }

    @Test
    public void pagedAdapterRetriesAFailureAndEndsOnAShortPage() throws Exception {
        // Script: a failed load, a full 20-item page, a 3-item page, then an empty page.
        Collections.addAll(mResults, new IllegalStateException("no network"), 20, 3, 0);
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(mData) {
            protected int initOtherItemCount() { return 0; }
            protected RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType) { return null; }
            protected int getOtherItemType(int itemPosition) { return 0; }
            protected RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType) { return row(parent); }
            protected boolean hasLoadMore() { return mHasMore; }
            public List<String> onLoadMoreData() { return next("page"); }
        };
        int[] rows = viewRows(adapter);
        // View type 1 creates the footer holder. Binding it at position 0 while the data is empty
        // starts the first load.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(mContext), 1);
        adapter.onBindViewHolder(footer, 0);
        // The first load throws, so the footer offers a retry, and clicking it loads again.
        settle(footer, STATE_RETRY);
        footer.itemView.performClick();
        waitFor(() -> mData.size() == 20);
        // A full 20-item page leaves the footer in the loading state, because more pages may
        // follow.
        settle(footer, STATE_LOADING);
        adapter.onBindViewHolder(footer, 20);
        // Binding the footer after 20 rows loads the 3-item page. That page is shorter than a full
        // one, so the footer shows none: 23 items plus the footer make 24 rows.
        settle(footer, STATE_NONE);
        assertEquals(23, mData.size());
        assertEquals(24, rows[0]);
        mHasMore = false;
        // With hasLoadMore false, binding the footer hides it and takes nothing from the queue.
        adapter.onBindViewHolder(footer, 23);
        assertEquals(STATE_HIDE, state(footer));
        mData.clear();
        mHasMore = true;
        // With the data cleared, binding at position 0 loads the queued empty page, which puts the
        // footer in the empty state.
        adapter.onBindViewHolder(footer, 0);
        settle(footer, STATE_EMPTY);
    }

    @Test
    public void noPagerSizeAdapterRetriesAFailureAndLoadsUntilAnEmptyPage() throws Exception {
        // Script: a failed load, a 3-item page, then an empty page; with no page size, only an
        // empty page ends the loading.
        Collections.addAll(mResults, new IllegalStateException("no network"), 3, 0);
        NoPagerSizeRecyclerAdapter<String> adapter = new NoPagerSizeRecyclerAdapter<String>(mData) {
            protected int getOtherItemType(int position) { return 0; }
            protected RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType) { return null; }
            protected RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType) { return row(parent); }
            protected int initOtherItemCount() { return 0; }
            protected boolean hasLoadMore() { return mHasMore; }
            public List<String> onLoadMoreData() { return next("page"); }
        };
        int[] rows = viewRows(adapter);
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(mContext), 1);
        adapter.onBindViewHolder(footer, 0);
        settle(footer, STATE_RETRY);
        footer.itemView.performClick();
        waitFor(() -> mData.size() == 3);
        // After the 3-item page the footer is still loading, because without a page size any
        // non-empty page may have more after it.
        assertEquals(STATE_LOADING, state(footer));
        adapter.onBindViewHolder(footer, 3);
        settle(footer, STATE_NONE);
        // Binding again in the none state starts no load, so mCalls stays at three calls and the
        // data at 3 items.
        adapter.onBindViewHolder(footer, 3);
        assertEquals(STATE_NONE, state(footer));
        assertEquals(3, mData.size());
        assertEquals(3, mCalls.size());
        assertEquals(4, rows[0]);
        mHasMore = false;
        adapter.onBindViewHolder(footer, 3);
        assertEquals(STATE_HIDE, state(footer));
    }

    @Test
    public void listAdapterCountsANullListAsEmpty() {
        // A null list counts as 0 items, and getItem on it answers null instead of throwing.
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(null) {
            public View getView(int position, View convertView, ViewGroup parent) { return null; }
        };
        assertEquals(0, adapter.getCount());
        assertNull(adapter.getItem(0));
    }
}
