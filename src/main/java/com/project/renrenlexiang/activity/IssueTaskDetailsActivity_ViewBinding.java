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
  private IssueTaskDetailsActivity target;

  private View view2131230852;

  private View view2131230856;

  private View view2131230858;

  private View view2131230863;

  private View view2131230864;

  private View view2131230869;

  private View view2131230868;

  private View view2131230865;

  private View view2131230867;

  @UiThread
  public IssueTaskDetailsActivity_ViewBinding(IssueTaskDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueTaskDetailsActivity_ViewBinding(final IssueTaskDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_issue_task_name, "field 'mActivityIssueTaskName' and method 'onViewClicked'");
    target.mActivityIssueTaskName = Utils.castView(view, R.id.activity_issue_task_name, "field 'mActivityIssueTaskName'", EditText.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityIssueTaskType = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_type, "field 'mActivityIssueTaskType'", LinearLayout.class);
    target.mActivityIssueTaskTypePicker = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_type_picker, "field 'mActivityIssueTaskTypePicker'", RelativeLayout.class);
    target.mActivityIssueTaskLinkTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_link_title, "field 'mActivityIssueTaskLinkTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_issue_task_link_et, "field 'mActivityIssueTaskLinkEt' and method 'onViewClicked'");
    target.mActivityIssueTaskLinkEt = Utils.castView(view, R.id.activity_issue_task_link_et, "field 'mActivityIssueTaskLinkEt'", EditText.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityIssueTaskImgTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_img_title, "field 'mActivityIssueTaskImgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_issue_task_picker, "field 'mActivityIssueTaskPicker' and method 'onViewClicked'");
    target.mActivityIssueTaskPicker = Utils.castView(view, R.id.activity_issue_task_picker, "field 'mActivityIssueTaskPicker'", ImageView.class);
    view2131230858 = view;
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
    view = Utils.findRequiredView(source, R.id.activity_issue_task_all_vip, "field 'mActivityIssueTaskAllVip' and method 'onViewClicked'");
    target.mActivityIssueTaskAllVip = Utils.castView(view, R.id.activity_issue_task_all_vip, "field 'mActivityIssueTaskAllVip'", TextView.class);
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_task_appoint_vip, "field 'mActivityIssueTaskAppointVip' and method 'onViewClicked'");
    target.mActivityIssueTaskAppointVip = Utils.castView(view, R.id.activity_issue_task_appoint_vip, "field 'mActivityIssueTaskAppointVip'", TextView.class);
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_task_next, "field 'mActivityIssueTaskNext' and method 'onViewClicked'");
    target.mActivityIssueTaskNext = Utils.castView(view, R.id.activity_issue_task_next, "field 'mActivityIssueTaskNext'", TextView.class);
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_task_save, "field 'mActivityIssueTaskSave' and method 'onViewClicked'");
    target.mActivityIssueTaskSave = Utils.castView(view, R.id.activity_issue_task_save, "field 'mActivityIssueTaskSave'", TextView.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityIssueTaskDatePicker = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_date_picker, "field 'mActivityIssueTaskDatePicker'", RelativeLayout.class);
    target.mActivityIssueTaskDetails = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_details, "field 'mActivityIssueTaskDetails'", ScrollView.class);
    target.mActivityIssueTaskVideo = Utils.findRequiredViewAsType(source, R.id.activity_issue_task_video, "field 'mActivityIssueTaskVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_issue_task_xuanzhong_vip, "method 'onViewClicked'");
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_issue_task_xuanzhong_time, "method 'onViewClicked'");
    view2131230867 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
