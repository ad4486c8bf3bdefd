/*
 * Confirms a recharge amount, and on confirm requests an order for it from the server on a pool
 * thread, then hands the returned payment fields to the WeChat API on the main thread. Before
 * sending, it records the order in MyApplication.mWxPayInfo, which WXPayEntryActivity reads when
 * the payment result comes back. Cancel and confirm both close the dialog first.
 */
package com.project.renrenlexiang.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.bean.WxPayInfo;
import com.project.renrenlexiang.bean.mine.RechargeOrderBean;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.RechargeOrderProtocol;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 确认充值的对话框: 确定后服务器为金额下单, 再把返回的支付参数交给微信
 */
public class RechargeDialog extends BaseDialog {
    private final int mMoney;
    private final EditText mEditText;

    public RechargeDialog(Activity activity, float widthRatio, int money, EditText editText) {
        super(activity, widthRatio);
        mMoney = money;
        mEditText = editText;
        // BaseDialog hides cancel; this dialog needs both buttons.
        mCancelView.setVisibility(View.VISIBLE);
        setDialogMessage("确认充值" + money + "元?");
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == mConfirmView) {
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread; an exception here ends in the catch below with
                        // a toast.
                        final RechargeOrderBean order = new RechargeOrderProtocol(mMoney).loadData();
                        // null: 错误码已由BaseActivity的对话框处理
                        if (order == null) {
                            return;
                        }
                        // A nonzero errcode means the order was refused, and its errmsg is shown
                        // instead of paying.
                        if (order.errcode != 0) {
                            UIUtils.showToast(order.errmsg);
                            return;
                        }
                        // wxPay touches the EditText, so it is posted to the main thread.
                        UIUtils.getHandle().post(new Runnable() {
                            @Override
                            public void run() {
                                wxPay(order);
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e("充值下单失败:" + e.getMessage());
                        UIUtils.showToast("充值下单失败,请稍后再试");
                    }
                }
            });
        }
    }

    private void wxPay(RechargeOrderBean order) {
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.packageValue = order.packageValue;
        req.sign = order.sign;
        req.extData = "app data";
        // Set before sendReq so the payment callback can find the order id, description and
        // amount; e.g. mMoney 50 is stored as "50".
        MyApplication.mWxPayInfo = new WxPayInfo(order.orderid, "余额充值", String.valueOf(mMoney));
        MyApplication.api.sendReq(req);
        // Clears the amount input once the request has been sent.
        mEditText.setText("");
    }
}
