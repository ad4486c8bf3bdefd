/*
 * Builds titled screens inside a SimpleLoadingPager that becomes the content view. onCreate calls
 * init, then initView, then initData, which starts the pager's load backed by onLoadData.
 * initSuccessView, handed to the pager as its success view, inflates the title layout, fills the
 * TitleView and status bar, and puts the subclass's initContentView into the content container.
 * mTitleView and mStatusBar are assigned only there, so setTitle, setTitleVisible and
 * onEventMainThread need that view to exist. Title-bar back clicks go through back to clickBack,
 * which finishes by default.
 */
package com.project.renrenlexiang.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.view.TitleView;

public abstract class BaseTitleActivity extends BaseActivity implements TitleView.OnBackClickListener {
    private SimpleLoadingPager mLoadingPager;
    private TitleView mTitleView;

    private View mStatusBar;

    public SimpleLoadingPager getLoadingPager() {
        return mLoadingPager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs before the pager exists, and an initData override needs mLoadingPager, which
        // initView sets first.
        init();
        initView();
        initData();
    }

    protected void init() {

    }

    protected void initData() {
        // Overrides that skip this call never start the load.
        mLoadingPager.triggerLoadData();
    }

    private void initView() {
        mLoadingPager = new SimpleLoadingPager(this) {
            @Override
            public SimpleLoadingPager.LoadedResult initData() {
                return BaseTitleActivity.this.onLoadData();
            }

            @Override
            public View initSuccessView() {
                return BaseTitleActivity.this.initSuccessView();
            }
        };
        setContentView(mLoadingPager);

    }

    //画了标题和内容
    private View initSuccessView() {
        View view = View.inflate(this, R.layout.activity_base_title, null);

        //1.标题
        mTitleView = view.findViewById(R.id.view_title);
        mTitleView.setTitleContent(initTopTitle());
        mTitleView.setOnBackClickListener(this);

        mStatusBar = view.findViewById(R.id.activity_main_statusbar);
        // The status bar is shown unless a subclass makes isStatusBarVisible return false.
        mStatusBar.setVisibility(isStatusBarVisible() ? View.VISIBLE : View.GONE);
        //2.内容
        FrameLayout container = view.findViewById(R.id.activity_title_content_container);
        View contentView = initContentView();
        container.addView(contentView);

        return view;
    }


    public void setTitle(@NonNull String title) {

        // Callable only after initSuccessView has run; before that mTitleView is null.
        mTitleView.setTitleContent(title);

    }

    protected boolean isStatusBarVisible() {
        return true;
    }

    protected abstract View initContentView();

    protected abstract String initTopTitle();

    protected abstract SimpleLoadingPager.LoadedResult onLoadData();

    @Override
    public void back() {
        clickBack();
    }

    protected void clickBack() {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void setTitleVisible(int visible) {
        mTitleView.setVisibility(visible);

    }

    public void onEventMainThread(Activity activity) {
        LogUtils.e("收到了改变状态栏颜色的通知---");
        // Only a BaseTitleActivity in the event changes the status bar background.
        if (activity instanceof BaseTitleActivity) {
            mStatusBar.setBackgroundResource(R.drawable.statusbar_bg);
        }

    }

    public TitleView getTitleView() {
        return mTitleView;
    }
}
