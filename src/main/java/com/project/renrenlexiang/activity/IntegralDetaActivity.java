/*
 * Points history screen. onLoadData fetches the record list for the stored token, and the base
 * class turns the returned state into a page. refreshContentView then fills the ListView built in
 * initContentView.
 */
package com.project.renrenlexiang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseListAdapter;
import com.project.renrenlexiang.base.LoadingPager;
import com.project.renrenlexiang.base.NewBaseTitleActivity;
import com.project.renrenlexiang.bean.IntegralRecordBean;
import com.project.renrenlexiang.protocol.IntegralRecordProtocol;
import com.project.renrenlexiang.utils.CheckUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import java.io.IOException;
import java.util.List;

/**
 * 积分明细: 我的积分记录列表
 */
public class IntegralDetaActivity extends NewBaseTitleActivity {

    private ListView mListView;
    /**
     * Written by onLoadData and read by refreshContentView, so loading must finish before the
     * content is refreshed.
     */
    private List<IntegralRecordBean> mRecords;

    @Override
    protected View initContentView() {
        View view = View.inflate(this, R.layout.activity_integral_deta, null);
        mListView = view.findViewById(R.id.activity_integral_deta_list);
        // The empty view is shown in place of the list when the adapter has no rows.
        mListView.setEmptyView(view.findViewById(R.id.activity_integral_deta_empty));
        return view;
    }

    @Override
    protected LoadingPager.LoadedResult onLoadData() {
        try {
            mRecords = new IntegralRecordProtocol().loadData(SPUtils.getString(UIUtils.getContext(), "key_user_token"));
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure becomes the ERROR state; any other outcome is judged by
            // CheckUtils.checkResData.
            return LoadingPager.LoadedResult.ERROR;
        }
        return CheckUtils.checkResData(mRecords);
    }

    @Override
    protected void refreshContentView(View contentView) {
        mListView.setAdapter(new BaseListAdapter<IntegralRecordBean>(mRecords) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep their old contents, so every text is set again on each call
                // below.
                if (convertView == null) {
                    convertView = View.inflate(IntegralDetaActivity.this, R.layout.item_integral_deta, null);
                }
                IntegralRecordBean record = mDataSets.get(position);
                ((TextView) convertView.findViewById(R.id.item_integral_deta_remark)).setText(record.remark);
                ((TextView) convertView.findViewById(R.id.item_integral_deta_time)).setText(record.time);
                ((TextView) convertView.findViewById(R.id.item_integral_deta_integral))
                        .setText((record.integral > 0 ? "+" : "") + record.integral);
                return convertView;
            }
        });
    }

    @Override
    protected String initTopTitle() {
        return "积分明细";
    }
}
