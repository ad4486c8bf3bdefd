/*
 * Binds the advertiser payment base to the WeChat order endpoint and fixes the parsed type to
 * PayMessageModel.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.bean.PayMessageModel;

/**
 * 微信支付成为广告主: 服务器下单并返回调起微信支付的参数
 */
public class PayAdvertiserWXProtocol extends PayAdvertiserProtocol<PayMessageModel> {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "pay/advertiser/wx";
    }
}
