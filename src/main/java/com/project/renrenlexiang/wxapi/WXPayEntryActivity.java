/*
 * Receives WeChat's answer to a payment request, turns it into a RechargeVipBean and opens
 * PayResultActivity with it, then closes itself. The order details come from
 * MyApplication.mWxPayInfo, which RechargeDialog.wxPay sets before sending; responses of other
 * types just close the activity.
 */
package com.project.renrenlexiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.project.renrenlexiang.activity.PayResultActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.bean.RechargeVipBean;
import com.project.renrenlexiang.bean.WxPayInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微信支付的回调: 微信把支付结果交给这里, 再打开支付结果界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RechargeVipBean bean = new RechargeVipBean();
            // Example: ERR_USER_CANCEL gives isPay false and the cancel reason; any other non-OK
            // code gives 支付失败, with errStr appended when present.
            bean.isPay = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                bean.reason = "您取消了支付";
            } else if (!bean.isPay) {
                bean.reason = TextUtils.isEmpty(resp.errStr) ? "支付失败" : "支付失败: " + resp.errStr;
            }
            WxPayInfo info = MyApplication.mWxPayInfo;
            // If no order was recorded, the bean keeps its default order fields.
            if (info != null) {
                bean.orderId = info.orderId;
                bean.orderInfo = info.orderInfo;
                bean.money = info.money;
                bean.payWay = info.payWay;
            }
            // The trade time is this device's local time when the callback arrives, not a server
            // time.
            bean.tradeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra(PayResultActivity.KEY_EXTRA_RESULT, bean);
            startActivity(intent);
        }
        finish();
    }
}
