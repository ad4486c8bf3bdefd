/*
 * Shows the signed-in user's avatar and nickname above a ranking list that switches with a
 * segmented control. onLoadData fetches the user info and starts the ranking load for segment 0.
 * Each segment tap runs a LoadIntegralTask on the thread pool. The task posts its result back
 * through UIUtils' handler, and a result is applied only if its segment is still the selected one.
 * mList is the one list the adapter was built with, so it is refilled in place.
 */
package com.project.renrenlexiang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.adapter.IntegralRankAdapter;
import com.project.renrenlexiang.base.ImageProtocol;
import com.project.renrenlexiang.base.LoadingPager;
import com.project.renrenlexiang.base.NewBaseTitleActivity;
import com.project.renrenlexiang.bean.IntegralRankBean;
import com.project.renrenlexiang.bean.UserInfoBean;
import com.project.renrenlexiang.bean.WebInfoBean;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.html.activity.RenRenWebActivity;
import com.project.renrenlexiang.protocol.GetUserInfoProtocol;
import com.project.renrenlexiang.protocol.IntegralRankProtocol;
import com.project.renrenlexiang.utils.CheckUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.view.LoadingView;
import com.project.renrenlexiang.view.MultiSegamentView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行的Activity
 */
public class IntegralRankActivity extends NewBaseTitleActivity implements MultiSegamentView.OnSegamentClickListener, View.OnClickListener {

    private ImageView mIcon;
    private TextView mNick;
    private TextView mDetail;
    private MultiSegamentView mMultiSegament;
    private RecyclerView mRecyclerView;
    /**
     * Segment last chosen. onSegamentClick writes it and LoadIntegralTask reads it twice: once to
     * pick what to load, and again in the posted runnable to drop results for a segment that is no
     * longer selected.
     */
    private int mPosition;
    private IntegralRankAdapter mAdapter;
    /**
     * Protocol of the most recently applied ranking load, stored when its result reaches the list.
     */
    private IntegralRankProtocol mProtocol;
    private UserInfoBean mUserInfoBean;
    private LoadingView mLoadingView;
    int t;


    @Override
    protected View initContentView() {
        View view = View.inflate(this, R.layout.activity_integral_rank, null);
        mIcon = view.findViewById(R.id.activity_integral_rank_icon);
        mLoadingView = view.findViewById(R.id.activity_integral_rank_loadingview);

        mNick = view.findViewById(R.id.activity_integral_rank_nick);
        mDetail = view.findViewById(R.id.activity_integral_rank_detail);
        mMultiSegament = view.findViewById(R.id.activity_integral_rank_segament);
        mRecyclerView = view.findViewById(R.id.activity_integral_rank_recycler);
        // Listeners and the adapter are wired here, so the findViewById calls above must come
        // first.
        initChildView();

        return view;
    }

    private void initChildView() {
        mMultiSegament.setOnSegamentClickListener(this);
        mAdapter = new IntegralRankAdapter(mList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mDetail.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        // The spinner starts hidden and is shown only by onSegamentClick when it is called on the
        // main thread.
        mLoadingView.hideLoadingView();
    }


    @Override
    protected LoadingPager.LoadedResult onLoadData() {
        GetUserInfoProtocol protocol = new GetUserInfoProtocol();
        LoadingPager.LoadedResult result;
        try {
            // The token comes from shared preferences under "key_user_token"; the ranking task
            // reads the same key.
            mUserInfoBean = protocol.loadData(SPUtils.getString(UIUtils.getContext(), "key_user_token"));
            // The ranking load for segment 0 starts before the user info is checked, so it runs
            // even if the check fails. An IOException from the line above skips it.
            onSegamentClick(0);
            result = CheckUtils.checkResData(mUserInfoBean);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadedResult.ERROR;
        }
        return result;
    }

    @Override
    protected void refreshContentView(View view) {
        setData();
    }

    /**
     * Initialised at construction and never reassigned. Results are copied into it with
     * clear/addAll, so the instance handed to the adapter stays the same.
     */
    private List<IntegralRankBean> mList = new ArrayList<>();

    private void setData() {
        // 设置头像
        ImageProtocol.loadImage(mUserInfoBean.headserverurl + mUserInfoBean.headurl, mIcon);
        mNick.setText(mUserInfoBean.nickname);

    }

    @Override
    protected String initTopTitle() {
        return "积分排行";
    }

    @Override
    public void onSegamentClick(int position) {
        mPosition = position;
        // Android views may only be changed on the UI thread, so the spinner is shown only when
        // the caller runs on the thread named "main". Calls from other threads skip it.
        if ("main".equals(Thread.currentThread().getName())) {
            mLoadingView.showLoadingView();
        }
        LoadIntegralTask loadIntegralTask = new LoadIntegralTask();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(loadIntegralTask);
    }

    class LoadIntegralTask implements Runnable {

        @Override
        public void run () {
            Log.e("LoadIntegralTask", "" + mPosition);
            // Captured once, so the load and the later staleness check both refer to the segment
            // that was current when the task started.
            final int position = mPosition;
            final IntegralRankProtocol protocol = new IntegralRankProtocol(position);
            List<IntegralRankBean> list = null;
            try {
                // On an IOException the list stays null, and the posted runnable then shows an
                // empty ranking.
                list = protocol.loadData(SPUtils.getString(UIUtils.getContext(), "key_user_token"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            final List<IntegralRankBean> result = list;
            UIUtils.getHandle().post(new Runnable() {
                @Override
                public void run() {
                    // 已点了别的分段, 由那个任务刷新
                    if (position != mPosition) {
                        // Example: tap segment 0, then segment 1 before the first load returns.
                        // The first task has position 0 but mPosition is 1, so it returns here and
                        // the second task fills the list.
                        return;
                    }
                    mProtocol = protocol;
                    // Cleared before adding, so a failed load (null result) leaves an empty list
                    // instead of the previous segment's rows.
                    mList.clear();
                    if (result != null) {
                        mList.addAll(result);
                    }
                    // The adapter gets the protocol that produced these rows and the new row count
                    // before being told the data changed.
                    mAdapter.setProtocol(protocol, mList.size());
                    mAdapter.notifyDataSetChanged();
                    mLoadingView.hideLoadingView();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_integral_rank_detail:
                intent = new Intent(this, IntegralDetaActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_integral_rank_icon:
                WebInfoBean infoBean = new WebInfoBean();
                infoBean.title = "会员详情";
                // Relative page path with the user id from preferences under "user_id". It is
                // passed to RenRenWebActivity as a WebInfoBean under the "renren_web_info" extra.
                infoBean.url = "html/user/userbaseinfo.html?uid=" + SPUtils.getString(UIUtils.getContext(), "user_id") + "&token=";
                intent = new Intent(this, RenRenWebActivity.class);
                intent.putExtra("renren_web_info", infoBean);
                startActivity(intent);
                break;
        }
    }

}
