/*
 * Base fragment that wraps each subclass's UI in a single LoadingPager. The pager's content, data
 * and refresh hooks are forwarded to the abstract initContentView, initData and
 * refreshContentView. The pager is created on the first onCreateView and returned again on later
 * calls, so the same view instance is reused when the view is recreated.
 */
package com.project.renrenlexiang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.project.renrenlexiang.html.fragment.TaskFragment;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.UIUtils;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements Serializable {
    private   LoadingPager mLoadingPager;
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        if (this instanceof TaskFragment) {
            LogUtils.e("TaskFragment--onAttach--------");
        }
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) context;
        super.onAttach(context);

    }

    public LoadingPager getLoadingPager() {
        return mLoadingPager;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //----------------------BaseFragment重要的逻辑代码------------------
        if (mLoadingPager == null) {
            // Built lazily once per fragment instance. The anonymous subclass only delegates to
            // this fragment's abstract methods.
            mLoadingPager = new LoadingPager(UIUtils.getContext()) {
                @Override
                protected View initContentView() {
                    return BaseFragment.this.initContentView();
                }

                @Override
                public LoadingPager.LoadedResult initData() {
                    return BaseFragment.this.initData();
                }

                @Override
                protected void refreshContentView(View contentView) {
                    BaseFragment.this.refreshContentView(contentView);
                }
            };
        }
        //------------------复用的LoadingPager先从原父布局移除--------------
        ViewParent parent = mLoadingPager.getParent();
        // A reused pager may still be attached to the previous container, and returning a view
        // that already has a parent would make the framework throw when it adds the view.
        // Detaching it first avoids that.
        if (parent != null) {
            ((ViewGroup) parent).removeView(mLoadingPager);
        }

        return mLoadingPager;
    }
    /**
     * 相同的数据进行特殊处理
     * */
    public void processSameData() {



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 根据返回的数据自定义加载成功与失败布局
     *
     * @param contentView
     */
    protected abstract void refreshContentView(View contentView);

    /**
     * 加载数据
     */
    public abstract LoadingPager.LoadedResult initData();


    /**
     * 加载成功显示的布局
     * 子类只需要实现具体的实现方法
     */
    protected abstract View initContentView();




}
