/*
 * Lets the user pick a task type from five items. onLoadData reports SUCCESS at once without
 * loading anything, and every item opens IssueTaskDetailsActivity with the same intent.
 */
package com.project.renrenlexiang.activity;

import android.content.Intent;
import android.view.View;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.LoadingPager;
import com.project.renrenlexiang.base.NewBaseTitleActivity;
import com.project.renrenlexiang.view.ImgAndTextItem;

/**
 * 发布任务的Activity
 */
public class IssueTaskActivity extends NewBaseTitleActivity implements ImgAndTextItem.OnItemClickListener {

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_issue_task, null);
    }

    @Override
    protected LoadingPager.LoadedResult onLoadData() {
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected void refreshContentView(View view) {
        // 图文
        ImgAndTextItem img = view.findViewById(R.id.activity_issue_task_img);
        // 链接
        ImgAndTextItem link = view.findViewById(R.id.activity_issue_task_link);
        // 视频
        ImgAndTextItem video = view.findViewById(R.id.activity_issue_task_video);
        // 其它
        ImgAndTextItem other = view.findViewById(R.id.activity_issue_task_other);
        //扫一扫
        ImgAndTextItem scan = view.findViewById(R.id.activity_issue_task_scan);
        img.setOnItemClickListener(this);
        link.setOnItemClickListener(this);
        video.setOnItemClickListener(this);
        other.setOnItemClickListener(this);
        scan.setOnItemClickListener(this);
    }

    @Override
    protected String initTopTitle() {
        return "任务类型";
    }

    @Override
    public void onItemClick(View v) {
        // The intent carries no extras, so the chosen item is not passed to the next screen.
        Intent intent = new Intent(this, IssueTaskDetailsActivity.class);
        startActivity(intent);
    }
}
