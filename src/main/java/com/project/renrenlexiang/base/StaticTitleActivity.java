/*
 * Activity base that lays out a title bar over a content frame. During onCreate it fills the title
 * from initTopTitle and the frame from initContentView, and it finishes itself when the title's
 * back button is pressed.
 */
package com.project.renrenlexiang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.view.TitleView;

public abstract class StaticTitleActivity extends BaseActivity implements TitleView.OnBackClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        ButterKnife.bind(this);
        // Runs after setContentView, since initView looks up views in that layout; subclass fields
        // set after super.onCreate are not yet assigned here.
        initView();
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.view_title);
        titleView.setTitleContent(initTopTitle());
        titleView.setOnBackClickListener(this);
        FrameLayout frameLayout = findViewById(R.id.activity_title_content_container);
        frameLayout.addView(initContentView());
    }

    /**
     * 初始化正文部分
     */
    protected abstract View initContentView();

    /**
     * 返回标题内容
     */
    protected abstract String initTopTitle();

    @Override
    public void back() {
        finish();
    }
}
