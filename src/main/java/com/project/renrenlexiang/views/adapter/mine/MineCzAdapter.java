/*
 * Binds each preset recharge option into a grid cell, showing its money with 元 appended and its
 * jifen formatted through a string resource.
 */
package com.project.renrenlexiang.views.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.mine.MineGzBean;

import java.util.List;

/**
 * 充值的预设金额格子
 */
public class MineCzAdapter extends BaseQuickAdapter<MineGzBean, BaseViewHolder> {
    private final Context mContext;

    public MineCzAdapter(Context context, List<MineGzBean> data) {
        super(R.layout.item_mine_cz, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGzBean item) {
        // recharge_jifen must take one format argument, which getJifen fills; e.g. money 10 reads
        // "10元".
        helper.setText(R.id.item_mine_cz_money, item.getMoney() + "元")
                .setText(R.id.item_mine_cz_jifen, mContext.getString(R.string.recharge_jifen, item.getJifen()));
    }
}
