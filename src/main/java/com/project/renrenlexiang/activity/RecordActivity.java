/*
 * Recharge history. The page shell reports success at once and shows an empty RecyclerView, and
 * the adapter then pulls pages through its load-more hook. Each row shows amount, time and payment
 * state.
 */
package com.project.renrenlexiang.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseRecycleHolder;
import com.project.renrenlexiang.base.BaseRecyclerAdapter;
import com.project.renrenlexiang.base.LoadingPager;
import com.project.renrenlexiang.base.NewBaseTitleActivity;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.bean.mine.RechargeRecordBean;
import com.project.renrenlexiang.protocol.RechargeRecordProtocol;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表, 由action决定内容; 目前只有充值记录(ACTION_RECHARGE), 新的在前, 滑到底部加载下一页
 */
public class RecordActivity extends NewBaseTitleActivity {
    public static final String ACTION_RECHARGE = "com.project.renrenlexiang.action.RECORD_RECHARGE";

    @Override
    protected View initContentView() {
        RecyclerView recyclerView = (RecyclerView) View.inflate(this, R.layout.activity_record, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through onLoadMoreData.
        recyclerView.setAdapter(new RechargeRecordAdapter(new ArrayList<RechargeRecordBean>()));
        return recyclerView;
    }

    @Override
    protected LoadingPager.LoadedResult onLoadData() {
        // 数据由列表底部的加载更多分页加载
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected void refreshContentView(View contentView) {
    }

    @Override
    protected String initTopTitle() {
        return "充值记录";
    }

    private static class RechargeRecordAdapter extends BaseRecyclerAdapter<RechargeRecordBean> {
        /**
         * Starts true so the first page is requested; it is turned off once a short or failed page
         * arrives.
         */
        private boolean mHasMore = true;

        RechargeRecordAdapter(List<RechargeRecordBean> dataList) {
            super(dataList);
        }

        @Override
        protected int initOtherItemCount() {
            // There are no header or other extra rows, which is why the special-holder and type
            // hooks below return null and 0.
            return 0;
        }

        @Override
        protected RecyclerView.ViewHolder getSpecialHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected int getOtherItemType(int itemPosition) {
            return 0;
        }

        @Override
        protected RecyclerView.ViewHolder getCommonHolder(ViewGroup parent, int viewType) {
            // Inflating against parent without attaching keeps the row layout's size parameters,
            // and the RecyclerView adds the row itself.
            return new RecordHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recharge_record, parent, false));
        }

        @Override
        protected boolean hasLoadMore() {
            return mHasMore;
        }

        @Override
        public List<RechargeRecordBean> onLoadMoreData() throws Exception {
            // Next page number from the rows already loaded, counting from 1. An empty list asks
            // for page 1, and after two full pages (2 × PAGESIZE rows) it asks for page 3.
            int page = getDataList().size() / Constants.PAGESIZE + 1;
            List<RechargeRecordBean> list = new RechargeRecordProtocol(page)
                    .loadData(SPUtils.getString(UIUtils.getContext(), "key_user_token"));
            // 不满一页(或出错)时不再加载
            mHasMore = list != null && list.size() >= Constants.PAGESIZE;
            return list;
        }
    }

    /**
     * Row holder: its views are looked up once in the constructor and reused on every
     * refreshHolderView.
     */
    private static class RecordHolder extends BaseRecycleHolder<RechargeRecordBean> {
        private final TextView mMoney;
        private final TextView mTime;
        private final TextView mState;

        RecordHolder(View itemView) {
            super(itemView);
            mMoney = itemView.findViewById(R.id.item_recharge_record_money);
            mTime = itemView.findViewById(R.id.item_recharge_record_time);
            mState = itemView.findViewById(R.id.item_recharge_record_state);
        }

        @Override
        protected void refreshHolderView(RechargeRecordBean data) {
            // For example, money 50 shows "充值50元".
            mMoney.setText("充值" + data.money + "元");
            mTime.setText(data.time);
            // State 1 shows the paid label; any other value, including unknown codes, shows the
            // pending label.
            mState.setText(data.state == 1 ? "已支付" : "待支付");
        }
    }
}
