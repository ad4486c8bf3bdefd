package com.project.renrenlexiang.base;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.BooleanSupplier;

/** Footer states 1 loading, 2 no more, 3 retry, 4 hidden, 5 empty, as the pages come in. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdaptersTest {
    private final Deque<Object> mPages = new ConcurrentLinkedDeque<>();
    private final List<String> mData = new ArrayList<>();
    private boolean mHasMore = true;
    private final FrameLayout mParent = new FrameLayout(RuntimeEnvironment.getApplication());

    List<String> nextPage() throws Exception {
        Object page = mPages.poll();
        if (page instanceof Exception) {
            throw (Exception) page;
        }
        return Collections.nCopies((Integer) page, "x");
    }

    RecyclerView.ViewHolder row(ViewGroup parent) {
        return new BaseRecycleHolder<String>(new TextView(parent.getContext())) {
            protected void refreshHolderView(String data) { }
        };
    }

    private static int state(RecyclerView.ViewHolder footer) {
        int[] ids = {R.id.item_loadmore_loading, R.id.item_loadmore_none, R.id.item_loadmore_retry, 0, R.id.item_loadmore_empty};
        for (int i = 0; i < ids.length; i++) {
            if (i != 3 && footer.itemView.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                return i + 1;
            }
        }
        return footer.itemView.getVisibility() == View.GONE ? 4 : 0;
    }

    /** Waits for the load, then a moment for its task to clear itself. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        Thread.sleep(50);
    }

    private BaseRecyclerAdapter<String> paged() {
        return new BaseRecyclerAdapter<String>(mData) {
            protected int initOtherItemCount() { return 0; }
            protected RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType) { return null; }
            protected int getOtherItemType(int itemPosition) { return 0; }
            protected RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType) { return row(parent); }
            protected boolean hasLoadMore() { return mHasMore; }
            public List<String> onLoadMoreData() throws Exception { return nextPage(); }
        };
    }

    @Test
    public void pagedAdapterRetriesAFailureAndEndsOnAShortPage() throws Exception {
        Collections.addAll(mPages, new IOException(), 20, 3);
        BaseRecyclerAdapter<String> adapter = paged();
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(mParent, 1);
        adapter.onBindViewHolder(footer, 0);
        settle(() -> state(footer) == 3);
        footer.itemView.performClick();
        settle(() -> mData.size() == 20);
        assertEquals(1, state(footer));
        assertEquals(1, adapter.getItemViewType(20));
        adapter.onBindViewHolder(footer, 20);
        settle(() -> mData.size() == 23);
        assertEquals(2, state(footer));
        mHasMore = false;
        adapter.onBindViewHolder(footer, 23);
        assertEquals(4, state(footer));

        mData.clear();
        mHasMore = true;
        mPages.add(0);
        adapter.onBindViewHolder(footer, 0);
        settle(() -> state(footer) == 5);
    }

    @Test
    public void noPagerSizeAdapterLoadsOnceAfterARetry() throws Exception {
        Collections.addAll(mPages, new IOException(), 3, 5);
        NoPagerSizeRecyclerAdapter<String> adapter = new NoPagerSizeRecyclerAdapter<String>(mData) {
            protected int getOtherItemType(int position) { return 0; }
            protected RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType) { return null; }
            protected RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType) { return row(parent); }
            protected int initOtherItemCount() { return 0; }
            protected boolean hasLoadMore() { return mHasMore; }
            public List<String> onLoadMoreData() throws Exception { return nextPage(); }
        };
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(mParent, 1);
        adapter.onBindViewHolder(footer, 0);
        settle(() -> state(footer) == 3);
        footer.itemView.performClick();
        settle(() -> mData.size() == 3);
        adapter.onBindViewHolder(footer, 3);
        assertEquals(2, state(footer));
        assertEquals(1, mPages.size());
        mHasMore = false;
        adapter.onBindViewHolder(footer, 3);
        assertEquals(4, state(footer));
    }

    @Test
    public void listAdapterCountsANullListAsEmpty() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(null) {
            public View getView(int position, View convertView, ViewGroup parent) { return null; }
        };
        assertEquals(0, adapter.getCount());
        assertNull(adapter.getItem(0));
        adapter.mDataSets = Arrays.asList("a", "b");
        assertEquals("b", adapter.getItem(1));
        assertEquals(1, adapter.getItemId(1));
    }
}
