/*
 * Takes payment for an advertiser order passed in the intent, by wallet balance or by WeChat Pay.
 * initContentView reads the AdvertiserModel, shows the name and amount, and enables the wallet
 * option only when the balance covers the amount. A tap on pay opens a loading dialog and runs a
 * network task on the shared thread pool; each task keeps its own reference to that dialog. The
 * WeChat task posts the server's reply to the main thread, where wxPay builds a PayReq, stores a
 * WxPayInfo in MyApplication and sends the request through MyApplication.api. onResume closes any
 * dialog still showing, and failures are reported by toast.
 */
package com.project.renrenlexiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseBean;
import com.project.renrenlexiang.base.BaseTitleActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.base.SimpleLoadingPager;
import com.project.renrenlexiang.bean.AdvertiserModel;
import com.project.renrenlexiang.bean.PayMessageModel;
import com.project.renrenlexiang.bean.WxPayInfo;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.PayAdvertiserWXProtocol;
import com.project.renrenlexiang.protocol.PayAdvertiserWalletProtocol;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.Logger;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.view.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;

import org.json.JSONObject;

public class PayActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView tv_pay;
    private TextView tv_cancel;
    private TextView tv_memberName;
    private TextView tv_payMoney;
    private TextView tv_money;
    private RadioButton rb_pay_wallet;
    private RadioButton rb_pay_wechat;
    /**
     * Read once in initContentView; if the extra is absent it stays null, the labels keep their
     * layout text, and wxPay records a null amount.
     */
    private AdvertiserModel advertiserModel;
    /**
     * Dialog of the latest pay() call; dismissLoadinDialog sets it back to null once closed.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected SimpleLoadingPager.LoadedResult onLoadData() {
        // Nothing is fetched before the page is shown, so success is returned at once and
        // initContentView supplies the content.
        return SimpleLoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    protected String initTopTitle() {
        return "支付";
    }

    @Override
    protected View initContentView() {
        View view = View.inflate(this, R.layout.activity_to_pay, null);
        tv_pay = view.findViewById(R.id.tv_pay);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_memberName = view.findViewById(R.id.tv_memberName);
        tv_payMoney = view.findViewById(R.id.tv_payMoney);
        tv_money = view.findViewById(R.id.tv_money);
        rb_pay_wallet = view.findViewById(R.id.rb_pay_wallet);
        rb_pay_wechat = view.findViewById(R.id.rb_pay_wechat);

        advertiserModel = getIntent().getParcelableExtra("ADVERTISER_MODE");
        if (advertiserModel != null) {
            tv_memberName.setText(advertiserModel.getNickName());
            tv_payMoney.setText(advertiserModel.getMinVal() + "元");
            tv_money.setText(advertiserModel.getMinVal() + "元");

            // Both values are strings parsed as floats: a balance of 80 against 50 enables the
            // wallet choice, while 30 against 50 disables it and builds the label below.
            float balance = Float.valueOf(advertiserModel.getUserBlance());
            float val = Float.valueOf(advertiserModel.getMinVal());
            if (balance >= val) {
                rb_pay_wallet.setEnabled(true);
            } else {
                rb_pay_wallet.setEnabled(false);
                // The disabled label has three pieces with their own size and color: the caption
                // at 18sp, the balance at 17sp, then a gray notice at 14sp.
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                spanBuilder.append("账户余额  ");
                spanBuilder.setSpan(new AbsoluteSizeSpan(UIUtils.sp2px(18)), 0, spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_black)), 0, spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanBuilder.append(advertiserModel.getUserBlance());
                // Offset 6 is the length of the caption (four characters plus two spaces), so the
                // balance spans begin right after it.
                spanBuilder.setSpan(new AbsoluteSizeSpan(UIUtils.sp2px(17)), 6, spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_black)), 6, spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanBuilder.append("  余额不足");
                // The notice starts after caption and balance: with a balance of "30.5" that is 6
                // + 4 = 10, up to the end.
                spanBuilder.setSpan(new AbsoluteSizeSpan(UIUtils.sp2px(14)), 6 + advertiserModel.getUserBlance().length(), spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.gray)), 6 + advertiserModel.getUserBlance().length(), spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                rb_pay_wallet.setText(spanBuilder);
            }
        }

        tv_cancel.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay://付款
                pay();
                break;
            case R.id.tv_cancel://取消
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a payment dialog left open whenever the screen returns to the foreground.
        dismissLoadinDialog();
    }

    private void pay() {
        // A new dialog is made for every tap; the task built next copies it into its own field.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setProgressText("支付中...");
        mLoadingDialog.showDialog();
        // Wallet is used only when its button is checked; any other state, including none checked,
        // goes to WeChat Pay.
        if (rb_pay_wallet.isChecked()) {
            toWalletPay();
        } else {
            toWXPay();
        }
    }

    private void dismissLoadinDialog() {
        // Does nothing when there is no dialog or it is already hidden; clearing the field makes
        // later calls do nothing too.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 微信支付
     */
    private void toWXPay() {
        PayActivity.WxPayTask task = new PayActivity.WxPayTask();
        // The network request runs off the main thread; only wxPay is posted back to it.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(task);
    }

    /**
     * 余额支付
     */
    private void toWalletPay() {
        WalletPayTask task = new PayActivity.WalletPayTask();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(task);
    }

    private class WxPayTask implements Runnable {
        // This payment's dialog: onResume may clear mLoadingDialog while the request runs.
        private final LoadingDialog mDialog = mLoadingDialog;

        @Override
        public void run() {
            // Asks the server for WeChat payment parameters; a non-null reply goes to wxPay on the
            // main thread through the UI handler.
            PayAdvertiserWXProtocol protocol = new PayAdvertiserWXProtocol();
            try {
                final PayMessageModel model = protocol.loadDataWithToken();
                if (model != null) {
                    UIUtils.getHandle().post(new Runnable() {
                        @Override
                        public void run() {
                            wxPay(model);
                        }
                    });
                } else {
                    // No reply model: the dialog closes with no message shown.
                    mDialog.dismiss();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mDialog.dismiss();
                UIUtils.showToast("网络异常");
            }
        }
    }

    /**
     * 余额支付
     */
    private class WalletPayTask implements Runnable {
        // This payment's dialog: onResume may clear mLoadingDialog while the request runs.
        private final LoadingDialog mDialog = mLoadingDialog;

        @Override
        public void run() {

            // A non-null reply counts as a finished wallet payment and only closes this payment's
            // dialog on the main thread.
            PayAdvertiserWalletProtocol protocol = new PayAdvertiserWalletProtocol();
            try {
                PayMessageModel model = protocol.loadDataWithToken();
                if (model != null) {
                    UIUtils.getHandle().post(new Runnable() {
                        @Override
                        public void run() {
                            // Both calls use the captured dialog, so a dialog opened by a newer
                            // pay() is left alone.
                            mDialog.cancelDialog();
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // No reply model: a toast reports the failure and the dialog closes.
                    UIUtils.showToast("余额支付出错了!");
                    mDialog.dismiss();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mDialog.dismiss();
                UIUtils.showToast("网络异常");
            }
        }
    }

    @Override
    public void onEventMainThread(BaseBean baseBean) {
        // Any event whose errcode is not 200 shows its errmsg, or a generic failure text when
        // errmsg is empty; errcode 200 shows nothing.
        if (baseBean.errcode != 200) {
            UIUtils.showToast(TextUtils.isEmpty(baseBean.errmsg) ? "支付失败" : baseBean.errmsg);
        }
    }

    /**
     * 微信支付
     */
    public void wxPay(PayMessageModel model) {
        try {
            // The WeChat app parameters arrive as a JSON string; a parse error falls into the
            // catch below.
            JSONObject json = new JSONObject(model.getWxAppApiparam());
            Logger.e("-------------------" + json.toString());
            // A retcode key marks an error reply; only replies without it become a PayReq.
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                // Keys that are missing become empty strings through optString instead of failing
                // here.
                req.appId = json.optString("appid");
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.packageValue = json.optString("package");
                req.sign = json.optString("sign");
                req.extData = "app data";

                Logger.d("appId = " + req.appId + "-partnerId = " + req.partnerId + "-prepayId = " + req.prepayId + "-nonceStr = " + req.nonceStr + "-timeStamp = " + req.timeStamp + "-packageValue = " + req.packageValue + "-sign = " + req.sign + "-extData = " + req.extData);
                // The prepay id, a fixed order title and the amount go into application-wide state
                // before sendReq, so they are set when the request leaves.
                MyApplication.mWxPayInfo = new WxPayInfo(req.prepayId, "成为广告主", advertiserModel == null ? null : advertiserModel.getMinVal());
                // The dialog stays open after sending; onResume closes it when the activity
                // resumes.
                MyApplication.api.sendReq(req);
            } else {
                LogUtils.d("PAY_GET", "服务器请求错误");
                // Error reply: the main-thread helper closes the dialog and a toast reports
                // failure.
                dismissLoadinDialog();
                UIUtils.showToast("支付失败");
            }
        } catch (Exception e) {
            LogUtils.e("PAY_GET", "异常：" + e.getMessage());
            // Any exception, including a JSON parse error, ends the same way as an error reply.
            dismissLoadinDialog();
            UIUtils.showToast("支付失败");
        }
    }
}
