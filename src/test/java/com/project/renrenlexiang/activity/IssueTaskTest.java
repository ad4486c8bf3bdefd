/*
 * Tests the issue-task screens. Once the list activity's LoadingPager reaches success, tapping the
 * link opens the details activity. The details activity starts with an empty grid, and every
 * listed click-bound view shows the same toast.
 */
package com.project.renrenlexiang.activity;

import static com.project.renrenlexiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.LoadingPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IssueTaskTest {

    @Test
    public void tappingAnItemOpensTheDetails() {
        IssueTaskActivity activity = Robolectric.buildActivity(IssueTaskActivity.class).setup().get();
        // The link exists only in the success view, and the pager's state is set by a load on a
        // pool thread, so the test waits for STATE_SUCCESS.
        waitFor(() -> activity.getLoadingPager().mCurState == LoadingPager.STATE_SUCCESS);
        activity.findViewById(R.id.activity_issue_task_link).performClick();
        assertEquals(IssueTaskDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyBoundTapShowsTheToast() {
        IssueTaskDetailsActivity activity = Robolectric.buildActivity(IssueTaskDetailsActivity.class).setup().get();
        // Before anything is chosen, the grid's adapter holds no items.
        assertEquals(0, ((GridView) activity.findViewById(R.id.activity_issue_task_gridview)).getAdapter().getCount());
        int[] ids = {R.id.activity_issue_task_all_vip, R.id.activity_issue_task_appoint_vip, R.id.activity_issue_task_picker,
                R.id.activity_issue_task_save, R.id.activity_issue_task_name, R.id.activity_issue_task_link_et,
                R.id.activity_issue_task_xuanzhong_vip, R.id.activity_issue_task_xuanzhong_time, R.id.activity_issue_task_next};
        for (int id : ids) {
            // Resetting before each click means the latest toast can only come from that click.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals("点击事件", ShadowToast.getTextOfLatestToast());
            // ButterKnife's debouncer opens again on the main looper
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
