/*
 * Recharge screen: a three-column grid of six preset amounts, an amount field, the balance and
 * avatar read from SPUtils, a link to the recharge records, and a submit button. A tap on a preset
 * copies its amount into the field, and submit checks the field's text before opening
 * RechargeDialog with the amount. The @BindView fields are assigned by
 * RechargeBalanceActivity_ViewBinding.
 */
package com.project.renrenlexiang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.bean.mine.MineGzBean;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.SpannableBuilder;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.view.dialog.RechargeDialog;
import com.project.renrenlexiang.views.adapter.mine.MineCzAdapter;
import com.project.renrenlexiang.views.base.BaseActivity;
import com.project.renrenlexiang.views.glide.GlideImgManager;
import com.project.renrenlexiang.views.widget.StretchContainer;

import java.util.ArrayList;
import java.util.List;

public class RechargeBalanceActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.recharge_record)
    TextView mRecord;
    @BindView(R.id.view_title_text)
    TextView viewTitleText;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.refreshLayout)
    StretchContainer refreshLayout;
    @BindView(R.id.mine_cz_money)
    TextView mineCzMoney;
    @BindView(R.id.recharge_et)
    EditText rechargeEt;
    @BindView(R.id.mine_cz_txt)
    TextView mineCzTxt;
    @BindView(R.id.mine_cz_user)
    ImageView mineCzUser;
    /**
     * Starts with no data; initData adds the six presets.
     */
    private MineCzAdapter mineGzAdapter;
    /**
     * Kept so the item click handler can map a grid position back to its preset amount.
     */
    private List<MineGzBean> mDataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initWindows() {
        StatusBarCompat.setStatusBarColor(mActivity, getResources().getColor(R.color.white));
    }

    @Override
    public void initView() {
        // Three columns, so the six presets fill two rows.
        recyList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mineGzAdapter = new MineCzAdapter(mActivity, null);
        recyList.setAdapter(mineGzAdapter);
        // initData calls addData and setOnItemClickListener on the adapter, so the adapter must
        // exist first.
        initData();
    }

    @Override
    public void initListener() {

    }

    private void initData() {
        mDataList = new ArrayList<MineGzBean>();
        if (mDataList.size() > 0) {
            mDataList.clear();
        }
        // Each preset has equal money and jifen: 50, 100, 200, 300, 500 and 800.
        for (int i = 0; i < 6; i++) {
            MineGzBean bean = new MineGzBean();
            if (i == 0) {
                bean.setMoney("50");
                bean.setJifen("50");
            } else if (i == 1) {
                bean.setMoney("100");
                bean.setJifen("100");
            } else if (i == 2) {
                bean.setMoney("200");
                bean.setJifen("200");
            } else if (i == 3) {
                bean.setMoney("300");
                bean.setJifen("300");
            } else if (i == 4) {
                bean.setMoney("500");
                bean.setJifen("500");
            } else if (i == 5) {
                bean.setMoney("800");
                bean.setJifen("800");
            }
            mDataList.add(bean);
        }
        mineGzAdapter.addData(mDataList);
        // The balance string comes from SPUtils key "usemoney" and sits between the caption and
        // the unit, with its own size and color.
        mineCzMoney.setText(SpannableBuilder.create(mActivity)
                .append("可用余额\t", R.dimen.mine_tx, R.color.white)
                .append(SPUtils.getString(mActivity, "usemoney") + "\t", R.dimen.mine_money, R.color.mine_txt3)
                .append("元", R.dimen.mine_tx, R.color.white).build());
        // The avatar URL comes from SPUtils key "userimge"; the same default image fills both
        // fallback slots.
        GlideImgManager.glideLoader(mActivity, SPUtils.getString(mActivity, "userimge"), R.mipmap.mine_user_deaulf,
                R.mipmap.mine_user_deaulf, mineCzUser, GlideImgManager.TYPE_NORMAL);

        mineGzAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Presets and typed amounts both end up in the field, so both go through the same
                // submit checks.
                rechargeEt.setText(mDataList.get(position).getMoney());
            }
        });
    }

    @Override
    public void responseOnclick(View v) {
        super.responseOnclick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recharge_record:
                // Opens the records screen with the recharge action so it knows which records to
                // show.
                Intent intent = new Intent(this, RecordActivity.class);
                intent.setAction(RecordActivity.ACTION_RECHARGE);
                startActivity(intent);
                break;
            case R.id.mine_cz_txt:

                // Checks run in this order: empty, not a whole number, more than 100000, zero,
                // below 50. The first check that fails stops the submit.
                String rechargeMoneyS = rechargeEt.getText().toString().trim();
                if (rechargeMoneyS.isEmpty()) {
                    UIUtils.showToast("亲，您还没选择或者输入要充值的金额");
                    break;
                }
                // Text that is not a whole number within int range is refused.
                int rechargeMoney;
                try {
                    // After trimming, " 80 " parses to 80, while "50.5" or "abc" throws and is
                    // refused.
                    rechargeMoney = Integer.parseInt(rechargeMoneyS);
                } catch (NumberFormatException e) {
                    UIUtils.showToast("请输入正确的充值金额");
                    break;
                }

                // 100000 passes this check and 100001 shows the dialog.
                if (rechargeMoney > 10_0000) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("充值金额不能大于10万");
                    builder.setPositiveButton("好的", null);
                    builder.show();
                    break;
                }
                // A negative number such as -5 passes this check, then fails the minimum below and
                // shows the minimum-amount message.
                if (rechargeMoney == 0) {
                    UIUtils.showToast("充值金额不能为0");
                    break;
                }
                if (rechargeMoney >= 50) {
                    // Only amounts from 50 to 100000 reach the dialog, which also receives the
                    // amount field.
                    RechargeDialog dialog = new RechargeDialog(this, 0.5F, rechargeMoney, rechargeEt);
                    dialog.show();
                } else {
                    UIUtils.showToast("亲，充值金额最低为50");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only logs; the text is read again on submit.
        LogUtils.e("afterTextChanged");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
