/*
 * Shows the result of a payment from a RechargeVipBean passed in the intent. init reads the bean
 * and raises the shared refresh flag; initContentView finds the views and calls processData, which
 * shows either the success panel with order details or the failure panel. processData reads mBean,
 * so init must have run before initContentView. The success button returns to MainActivity and the
 * failure button only closes the screen.
 */
package com.project.renrenlexiang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.renrenlexiang.MainActivity;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseTitleActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.base.SimpleLoadingPager;
import com.project.renrenlexiang.bean.RechargeVipBean;
import com.project.renrenlexiang.view.NormalItemView;

public class PayResultActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Intent key under which callers put the RechargeVipBean to display.
     */
    public static String KEY_EXTRA_RESULT = "key_extra_result";
    private RechargeVipBean mBean;
    private View mSuccessView;
    private NormalItemView mOrderId;
    private NormalItemView mOrderInfo;
    private NormalItemView mTradeTime;
    private NormalItemView mMoney;
    private NormalItemView mPayWay;
    private Button mConfirm;


    private View mFailtureView;
    private TextView mFailtureDes;
    private ImageView mCustomer;
    private View mCustomerText;
    private Button mFailtureBack;

    @Override
    protected void init() {
        // Null when the extra is absent; processData then shows the failure panel with its layout
        // text.
        mBean = (RechargeVipBean) getIntent().getSerializableExtra(KEY_EXTRA_RESULT);
        // The shared flag is raised as soon as the screen opens, whatever the result.
        MyApplication.isMeDataRefresh = true;
    }

    @Override
    protected SimpleLoadingPager.LoadedResult onLoadData() {
        return SimpleLoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected String initTopTitle() {
        return "支付结果";
    }

    @Override
    protected View initContentView() {
        View view = View.inflate(this, R.layout.activity_pay_result,null);
        mSuccessView = view.findViewById(R.id.recharge_result_success);
        mOrderId = view.findViewById(R.id.recharge_result_order_id);
        mOrderInfo = view.findViewById(R.id.recharge_result_order_info);
        mTradeTime = view.findViewById(R.id.recharge_result_trade_time);
        mMoney = view.findViewById(R.id.recharge_result_money);
        mPayWay = view.findViewById(R.id.recharge_result_pay_way);
        mConfirm = view.findViewById(R.id.recharge_result_confrm);
        mConfirm.setOnClickListener(this);
        mFailtureView = view.findViewById(R.id.recharge_result_failture);
        mFailtureDes = view.findViewById(R.id.recharge_result_des);
        mCustomer = view.findViewById(R.id.recharge_result_customer);
        mCustomerText = view.findViewById(R.id.recharge_result_customer_text);
        mFailtureBack = view.findViewById(R.id.recharge_result_failture_confrm);
        mFailtureBack.setOnClickListener(this);
        processData();
        return view;
    }

    /**
     * 已支付: 成功页和订单信息; 未支付(或没有结果): 失败页和原因
     */
    private void processData() {
        // A null bean counts as unpaid, so exactly one of the two panels is visible.
        boolean paid = mBean != null && mBean.isPay;
        mSuccessView.setVisibility(paid ? View.VISIBLE : View.GONE);
        mFailtureView.setVisibility(paid ? View.GONE : View.VISIBLE);
        if (paid) {
            mOrderId.setContent(mBean.orderId);
            mOrderInfo.setContent(mBean.orderInfo);
            mTradeTime.setContent(mBean.tradeTime);
            // The amount is shown with the yuan unit appended, e.g. 30 becomes "30元".
            mMoney.setContent(mBean.money + "元");
            mPayWay.setContent(mBean.payWay);
        } else if (mBean != null && !TextUtils.isEmpty(mBean.reason)) {
            mFailtureDes.setText(mBean.reason);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.recharge_result_confrm:
            processConfirm();
            break;
            case R.id.recharge_result_failture_confrm:
                processCancel();
                break;
        }
    }

    private void processConfirm() {
        // The flag is raised again before going back to the main screen.
        MyApplication.isMeDataRefresh = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing after starting MainActivity takes this result page off the back stack.
        finish();
    }

    private void processCancel() {
        // The failure button only closes this page and returns to the previous screen.
        finish();
    }

}
