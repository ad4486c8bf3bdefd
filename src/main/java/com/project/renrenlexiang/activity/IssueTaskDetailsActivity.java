/*
 * Shows the form for a new task, with fields for the name, type, link, images, instructions,
 * member scope and date pickers. ButterKnife binds every field by id in onCreate. An
 * IssueTaskGridAdapter built with null data fills the grid. One method handles the clicks on nine
 * ids; its only visible effect is a toast, since each switch branch takes no further action.
 */
package com.project.renrenlexiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.adapter.IssueTaskGridAdapter;
import com.project.renrenlexiang.base.BaseActivity;

public class IssueTaskDetailsActivity extends BaseActivity {
    /**
     * ButterKnife fills each annotated field with the view of that id in the layout. Fields must
     * not be private for the generated binding to reach them.
     */
    @BindView(R.id.activity_issue_task_name)
    EditText mActivityIssueTaskName;
    @BindView(R.id.activity_issue_task_type)
    LinearLayout mActivityIssueTaskType;
    @BindView(R.id.activity_issue_task_type_picker)
    RelativeLayout mActivityIssueTaskTypePicker;
    @BindView(R.id.activity_issue_task_link_title)
    TextView mActivityIssueTaskLinkTitle;
    @BindView(R.id.activity_issue_task_link_et)
    EditText mActivityIssueTaskLinkEt;
    @BindView(R.id.activity_issue_task_img_title)
    TextView mActivityIssueTaskImgTitle;
    @BindView(R.id.activity_issue_task_picker)
    ImageView mActivityIssueTaskPicker;
    @BindView(R.id.activity_issue_task_instruction_title)
    TextView mActivityIssueTaskInstructionTitle;
    @BindView(R.id.activity_feedback_et_des)
    EditText mActivityFeedbackEtDes;
    @BindView(R.id.activity_issue_task_instruction_et)
    EditText mActivityIssueTaskInstructionEt;
    @BindView(R.id.activity_issue_task_gridview)
    GridView mActivityIssueTaskGridview;
    @BindView(R.id.activity_issue_task_all_vip)
    TextView mActivityIssueTaskAllVip;
    @BindView(R.id.activity_issue_task_appoint_vip)
    TextView mActivityIssueTaskAppointVip;
    @BindView(R.id.activity_issue_task_next)
    TextView mActivityIssueTaskNext;
    @BindView(R.id.activity_issue_task_save)
    TextView mActivityIssueTaskSave;
    @BindView(R.id.activity_issue_task_date_picker)
    RelativeLayout mActivityIssueTaskDatePicker;
    @BindView(R.id.activity_issue_task_details)
    ScrollView mActivityIssueTaskDetails;
    @BindView(R.id.activity_issue_task_video)
    LinearLayout mActivityIssueTaskVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_task_details);
        // Binding needs the views to exist, so it comes after setContentView. initView uses the
        // bound grid, so it comes after binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The adapter is given null as its data, and nothing here passes it any later.
        IssueTaskGridAdapter issueTaskGridAdapter = new IssueTaskGridAdapter(null);
        mActivityIssueTaskGridview.setAdapter(issueTaskGridAdapter);
    }

    /**
     * ButterKnife attaches this one handler to nine ids. Two of them have no field above, because
     * only their clicks are bound.
     */
    @OnClick(
            {R.id.activity_issue_task_all_vip, R.id.activity_issue_task_appoint_vip, R.id.activity_issue_task_picker,
                    R.id.activity_issue_task_save, R.id.activity_issue_task_name, R.id.activity_issue_task_link_et,
                    R.id.activity_issue_task_xuanzhong_vip, R.id.activity_issue_task_xuanzhong_time,
                    R.id.activity_issue_task_next
            })
    public void onViewClicked(View view) {
        // Shown before the switch, so every bound click shows it whatever the view's id.
        showToast("点击事件");
        // Each case ends at break without further work, so the toast is the only result of any
        // click.
        switch (view.getId()) {
            case R.id.activity_issue_task_all_vip:
                break;
            case R.id.activity_issue_task_appoint_vip:
                break;
            case R.id.activity_issue_task_picker:
                break;
            case R.id.activity_issue_task_save:
                break;
            case R.id.activity_issue_task_name:
                break;
            case R.id.activity_issue_task_link_et:
                break;
            case R.id.activity_issue_task_xuanzhong_vip:
                break;
            case R.id.activity_issue_task_xuanzhong_time:
                break;
            case R.id.activity_issue_task_next:
                break;
        }
    }
}
