/*
 * Wires the task-issuing form's views into IssueTaskDetailsActivity fields and routes clicks on
 * nine of them to its onViewClicked. The constructor does all binding at once, and unbind reverses
 * it exactly once.
 */
package com.project.renrenlexiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.renrenlexiang.R;

public class IssueTaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as used up.
   */
  private IssueTaskDetailsActivity target;

  /**
   * Views with click listeners are also kept here, separately from the activity's fields, so
   * unbind can detach their listeners after the fields are nulled.
   */
  private View viewIssueTaskName;

  private View viewIssueTaskLinkEt;

  private View viewIssueTaskPicker;

  private View viewIssueTaskAllVip;

  private View viewIssueTaskAppointVip;

  private View viewIssueTaskNext;

  private View viewIssueTaskSave;

  /**
   * The two xuanzhong views have no activity field; these references are the only way unbind can
   * reach them.
   */
  private View viewIssueTaskXuanzhongVip;

  private View viewIssueTaskXuanzhongTime;

  @UiThread
  public IssueTaskDetailsActivity_ViewBinding(IssueTaskDetailsActivity target) {
    // Binds against the whole window, so the activity must have set its layout before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueTaskDetailsActivity_ViewBinding(final IssueTaskDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into its field, remembered for
    // unbind, then given a listener.
    View view;
    // Throws if the id is absent; the message names both the field and onViewClicked, so a broken
    // layout is traced to both bindings.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_name, "field 'mActivityIssueTaskName' and method 'onViewClicked'");
    // castView throws if the view is not an EditText, so the layout type and the field type must
    // match.
    target.mActivityIssueTaskName = Utils.castView(view, R.id.activity_issue_task_name, "field 'mActivityIssueTaskName'", EditText.class);
    viewIssueTaskName = view;
    // All clicks go to the same onViewClicked with the clicked view, which must tell them apart by
    // id; the debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups: fields without click handling only need their type checked.
    target.mActivityIssueTaskType = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_type, "field 'mActivityIssueTaskType'", LinearLayout.class);
    target.mActivityIssueTaskTypePicker = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_type_picker, "field 'mActivityIssueTaskTypePicker'", RelativeLayout.class);
    target.mActivityIssueTaskLinkTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_link_title, "field 'mActivityIssueTaskLinkTitle'", TextView.class);
    // A text field that also reports taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_link_et, "field 'mActivityIssueTaskLinkEt' and method 'onViewClicked'");
    target.mActivityIssueTaskLinkEt = Utils.castView(view, R.id.activity_issue_task_link_et, "field 'mActivityIssueTaskLinkEt'", EditText.class);
    viewIssueTaskLinkEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityIssueTaskImgTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_img_title, "field 'mActivityIssueTaskImgTitle'", TextView.class);
    // The picker ImageView is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_picker, "field 'mActivityIssueTaskPicker' and method 'onViewClicked'");
    target.mActivityIssueTaskPicker = Utils.castView(view, R.id.activity_issue_task_picker, "field 'mActivityIssueTaskPicker'", ImageView.class);
    viewIssueTaskPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityIssueTaskInstructionTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_instruction_title, "field 'mActivityIssueTaskInstructionTitle'", TextView.class);
    target.mActivityFeedbackEtDes = Utils.findRequiredViewAsType(source, R.id.activity_feedback_et_des, "field 'mActivityFeedbackEtDes'", EditText.class);
    target.mActivityIssueTaskInstructionEt = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_instruction_et, "field 'mActivityIssueTaskInstructionEt'", EditText.class);
    target.mActivityIssueTaskGridview = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_gridview, "field 'mActivityIssueTaskGridview'", GridView.class);
    // mActivityIssueTaskAllVip and mActivityIssueTaskAppointVip each report clicks with their own
    // view, so onViewClicked receives whichever was tapped.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_all_vip, "field 'mActivityIssueTaskAllVip' and method 'onViewClicked'");
    target.mActivityIssueTaskAllVip = Utils.castView(view, R.id.activity_issue_task_all_vip, "field 'mActivityIssueTaskAllVip'", TextView.class);
    viewIssueTaskAllVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_task_appoint_vip, "field 'mActivityIssueTaskAppointVip' and method 'onViewClicked'");
    target.mActivityIssueTaskAppointVip = Utils.castView(view, R.id.activity_issue_task_appoint_vip, "field 'mActivityIssueTaskAppointVip'", TextView.class);
    viewIssueTaskAppointVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next and save share the same handler; which action runs depends only on the id of the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_next, "field 'mActivityIssueTaskNext' and method 'onViewClicked'");
    target.mActivityIssueTaskNext = Utils.castView(view, R.id.activity_issue_task_next, "field 'mActivityIssueTaskNext'", TextView.class);
    viewIssueTaskNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_task_save, "field 'mActivityIssueTaskSave' and method 'onViewClicked'");
    target.mActivityIssueTaskSave = Utils.castView(view, R.id.activity_issue_task_save, "field 'mActivityIssueTaskSave'", TextView.class);
    viewIssueTaskSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date picker container, the scroll view and the video block are bound without click
    // handling.
    target.mActivityIssueTaskDatePicker = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_date_picker, "field 'mActivityIssueTaskDatePicker'", RelativeLayout.class);
    target.mActivityIssueTaskDetails = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_details, "field 'mActivityIssueTaskDetails'", ScrollView.class);
    target.mActivityIssueTaskVideo = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_video, "field 'mActivityIssueTaskVideo'", LinearLayout.class);
    // Bound only for the click; the view is not stored in the activity, so the message mentions
    // just the method.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_xuanzhong_vip, "method 'onViewClicked'");
    viewIssueTaskXuanzhongVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the previous view: click-only, kept solely in this binding.
    view = Utils.findRequiredView(source, R.id.activity_issue_task_xuanzhong_time, "method 'onViewClicked'");
    viewIssueTaskXuanzhongTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueTaskDetailsActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, so the activity keeps no view references after teardown.
    target.mActivityIssueTaskName = null;
    target.mActivityIssueTaskType = null;
    target.mActivityIssueTaskTypePicker = null;
    target.mActivityIssueTaskLinkTitle = null;
    target.mActivityIssueTaskLinkEt = null;
    target.mActivityIssueTaskImgTitle = null;
    target.mActivityIssueTaskPicker = null;
    target.mActivityIssueTaskInstructionTitle = null;
    target.mActivityFeedbackEtDes = null;
    target.mActivityIssueTaskInstructionEt = null;
    target.mActivityIssueTaskGridview = null;
    target.mActivityIssueTaskAllVip = null;
    target.mActivityIssueTaskAppointVip = null;
    target.mActivityIssueTaskNext = null;
    target.mActivityIssueTaskSave = null;
    target.mActivityIssueTaskDatePicker = null;
    target.mActivityIssueTaskDetails = null;
    target.mActivityIssueTaskVideo = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // old activity even if something else keeps them alive.
    viewIssueTaskName.setOnClickListener(null);
    viewIssueTaskName = null;
    viewIssueTaskLinkEt.setOnClickListener(null);
    viewIssueTaskLinkEt = null;
    viewIssueTaskPicker.setOnClickListener(null);
    viewIssueTaskPicker = null;
    viewIssueTaskAllVip.setOnClickListener(null);
    viewIssueTaskAllVip = null;
    viewIssueTaskAppointVip.setOnClickListener(null);
    viewIssueTaskAppointVip = null;
    viewIssueTaskNext.setOnClickListener(null);
    viewIssueTaskNext = null;
    viewIssueTaskSave.setOnClickListener(null);
    viewIssueTaskSave = null;
    // The click-only views are detached the same way; without this they would still call
    // onViewClicked on the unbound activity.
    viewIssueTaskXuanzhongVip.setOnClickListener(null);
    viewIssueTaskXuanzhongVip = null;
    viewIssueTaskXuanzhongTime.setOnClickListener(null);
    viewIssueTaskXuanzhongTime = null;
  }
}
