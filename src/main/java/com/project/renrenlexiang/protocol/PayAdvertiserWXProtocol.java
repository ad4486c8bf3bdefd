package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.PayMessageModel;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付成为广告主: 服务器下单并返回调起微信支付的参数
 */
public class PayAdvertiserWXProtocol extends OutsideProtocolByPost<PayMessageModel> {

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "pay/advertiser/wx";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
    }

    /**
     * 带令牌付款; 服务器拒绝(errcode不为0)时把返回交给EventBus并返回null
     */
    public PayMessageModel loadDataWithToken() throws IOException {
        PayMessageModel model = loadData();
        if (model != null && model.errcode != 0) {
            EventBus.getDefault().post(model);
            return null;
        }
        return model;
    }
}
