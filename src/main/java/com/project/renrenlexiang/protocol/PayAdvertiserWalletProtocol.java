/*
 * Binds the advertiser payment base to the wallet endpoint; it inherits the empty body and the
 * errcode check.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.bean.PayMessageModel;

/**
 * 余额支付成为广告主: 服务器从账户余额中扣款
 */
public class PayAdvertiserWalletProtocol extends PayAdvertiserProtocol<PayMessageModel> {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "pay/advertiser/wallet";
    }
}
