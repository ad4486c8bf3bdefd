/*
 * Posts a recharge order for an amount fixed at construction; that amount is the only body field
 * and is sent as a JSON number.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.mine.RechargeOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为充值金额下单, 返回微信支付的参数
 */
public class RechargeOrderProtocol extends OutsideProtocolByPost<RechargeOrderBean> {
    /**
     * Final, so one instance stands for one amount; a new amount needs a new protocol object.
     */
    private final int mMoney;

    public RechargeOrderProtocol(int money) {
        mMoney = money;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "recharge/order";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        jsonObject.put("money", mMoney);
    }
}
