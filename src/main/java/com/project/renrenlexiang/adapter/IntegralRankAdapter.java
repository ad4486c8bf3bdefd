/*
 * Feeds the points ranking list and pages further rows in on demand. The screen loads the first
 * page itself and hands the protocol over with setProtocol. From then on hasLoadMore and
 * onLoadMoreData fetch the following pages with that same protocol. A segment switch replaces the
 * protocol, so a page still in flight for the old segment is thrown away.
 */
package com.project.renrenlexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseRecycleHolder;
import com.project.renrenlexiang.base.BaseRecyclerAdapter;
import com.project.renrenlexiang.base.ImageProtocol;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.bean.IntegralRankBean;
import com.project.renrenlexiang.protocol.IntegralRankProtocol;

import java.util.List;

/**
 * 积分排行的适配器: 第一页由Activity加载, 之后的页在底部条目出现时用同一个协议加载
 */
public class IntegralRankAdapter extends BaseRecyclerAdapter<IntegralRankBean> {

    private final Context mContext;
    private IntegralRankProtocol mProtocol;
    /**
     * Starts true so no further page is requested until setProtocol has been called.
     */
    private boolean mIsLastPage = true;

    public IntegralRankAdapter(List<IntegralRankBean> dataList, Context context) {
        super(dataList);
        mContext = context;
    }

    /**
     * 换了分段后, 交给适配器的协议及第一页是否已是最后一页
     */
    public void setProtocol(IntegralRankProtocol protocol, int firstPageSize) {
        mProtocol = protocol;
        // With a page size of 20, a first page of 12 rows marks the list complete. Exactly 20 rows
        // leaves loading on, which can cost one more request that returns a short or empty page
        // and then ends paging.
        mIsLastPage = firstPageSize < Constants.PAGESIZE;
    }

    @Override
    protected int initOtherItemCount() {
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
        return new RankHolder(LayoutInflater.from(mContext).inflate(R.layout.item_integral_rank, parent, false));
    }

    @Override
    protected boolean hasLoadMore() {
        return mProtocol != null && !mIsLastPage;
    }

    @Override
    public List<IntegralRankBean> onLoadMoreData() throws Exception {
        // Captured locally so that a setProtocol call made during the network request can be
        // detected afterwards.
        IntegralRankProtocol protocol = mProtocol;
        // The page index is derived from the rows already shown: 40 rows with a page size of 20
        // asks for page 2, the third page.
        List<IntegralRankBean> list = protocol.loadData(getDataList().size() / Constants.PAGESIZE);
        // 分段已切换时丢弃这一页
        if (protocol != mProtocol) {
            return null;
        }
        // A null or short page ends paging.
        mIsLastPage = list == null || list.size() < Constants.PAGESIZE;
        return list;
    }

    static class RankHolder extends BaseRecycleHolder<IntegralRankBean> {
        private final TextView mRank;
        private final ImageView mIcon;
        private final TextView mNick;
        private final TextView mIntegral;

        RankHolder(View itemView) {
            super(itemView);
            mRank = itemView.findViewById(R.id.item_integral_rank_rank);
            mIcon = itemView.findViewById(R.id.item_integral_rank_icon);
            mNick = itemView.findViewById(R.id.item_integral_rank_nick);
            mIntegral = itemView.findViewById(R.id.item_integral_rank_integral);
        }

        @Override
        protected void refreshHolderView(IntegralRankBean data) {
            mRank.setText(String.valueOf(data.rank));
            ImageProtocol.loadImage(data.headimg, mIcon);
            mNick.setText(data.nickname);
            mIntegral.setText(String.valueOf(data.integral));
        }
    }
}
