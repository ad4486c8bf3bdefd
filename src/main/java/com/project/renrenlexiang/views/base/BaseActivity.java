/*
 * Extends the older base activity and adds a navigation helper that can close the current screen
 * after starting the next.
 */
package com.project.renrenlexiang.views.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * 新的Activity基类: 子类给出布局, 依次初始化参数、窗口、视图和监听, 视图由ButterKnife绑定
 */
public abstract class BaseActivity extends com.project.renrenlexiang.base.BaseActivity {
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Extras are read before the layout exists; getExtras returns null when the intent has
        // none, so initParms must accept null.
        initParms(getIntent().getExtras());
        setContentView(getLayoutId());
        // Binding after setContentView and before initView lets initView and initListener use the
        // bound fields.
        ButterKnife.bind(this);
        initWindows();
        initView();
        initListener();
    }

    /** 布局id */
    public abstract int getLayoutId();

    /** 读取传入的参数 */
    public abstract void initParms(Bundle parms);

    /** 设置窗口(状态栏等) */
    public abstract void initWindows();

    public abstract void initView();

    public abstract void initListener();

    /**
     * 跳转到另一个界面
     *
     * @param finish 是否关闭当前界面
     */
    public void gotoActivity(Class<?> clz, boolean finish, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            // Called only after startActivity, so the next screen is already requested when this
            // one closes.
            finish();
        }
    }
}
