/*
 * Builds a titled screen whose body is driven by a LoadingPager. onCreate runs init, then installs
 * the pager as the content view, then asks it to load. The pager calls back into the subclass for
 * data (onLoadData), for refreshes, and for the success view. The success view inflates the title
 * layout, sets the title text and back listener, and puts the subclass's content view in its
 * container. mStatusBar is set only once that success view has been built.
 */
package com.project.renrenlexiang.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.view.TitleView;

/**
 * 带标题的基类activity
 * 子类需要继承该类,完成初始化相关操作
 */
public abstract class NewBaseTitleActivity extends BaseActivity implements TitleView.OnBackClickListener {

    private View mStatusBar;
    private LoadingPager mLoadingPager;

    public LoadingPager getLoadingPager() {
        return mLoadingPager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: subclass setup in init runs before the pager exists, and initView
        // must come before initData because initData dereferences mLoadingPager.
        init();
        initView();
        initData();
    }

    protected void init() {
    }

    protected void initData() {
        // A subclass that overrides initData without calling super skips the first load.
        mLoadingPager.triggerLoadData();
    }

    /**
     * 初始化界面方法
     */
    private void initView() {
        mLoadingPager = new LoadingPager(this) {
            @Override
            protected View initContentView() {
                // The anonymous pager forwards each of its hooks to this activity, so subclasses
                // implement the activity's abstract methods rather than pager methods.
                return NewBaseTitleActivity.this.initSuccessView();
            }

            @Override
            public LoadedResult initData() {
                return NewBaseTitleActivity.this.onLoadData();
            }

            @Override
            protected void refreshContentView(View contentView) {
                NewBaseTitleActivity.this.refreshContentView(contentView);
            }
        };

        setContentView(mLoadingPager);
    }

    /**
     * 刷新内容页面
     *
     * @param contentView
     */
    protected abstract void refreshContentView(View contentView);

    /**
     * 访问网络获取数据
     */
    protected abstract LoadingPager.LoadedResult onLoadData();

    private View initSuccessView() {
        View view = View.inflate(this, R.layout.activity_base_title, null);
        TitleView titleView = view.findViewById(R.id.view_title);
        titleView.setTitleContent(initTopTitle());
        titleView.setOnBackClickListener(this);
        // onEventMainThread relies on this assignment having happened, that is, on the success
        // view having been built.
        mStatusBar = view.findViewById(R.id.activity_main_statusbar);
        FrameLayout frameLayout = view.findViewById(R.id.activity_title_content_container);
        frameLayout.addView(initContentView());
        return view;
    }

    protected abstract String initTopTitle();

    protected abstract View initContentView();

    @Override
    public void back() {
        // The title bar's back button simply closes this activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 收到Activity事件时,为状态栏设置背景
     */
    public void onEventMainThread(Activity activity) {
        // The check reacts to any posted activity of this family, not only to this instance.
        if (activity instanceof NewBaseTitleActivity) {
            mStatusBar.setBackgroundResource(R.drawable.statusbar_bg);
        }
    }
}
