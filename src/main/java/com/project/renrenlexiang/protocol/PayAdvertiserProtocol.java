/*
 * Shared base for the two advertiser payments. It sends an empty JSON body, and loadDataWithToken
 * wraps loadData so that a rejected payment goes out on EventBus rather than back to the caller.
 */
package com.project.renrenlexiang.protocol;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.PayMessageModel;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为广告主的付款(余额或微信), 不带请求参数;
 * T由子类给出, 因为OutsideProtocolByPost从直接父类的泛型参数取得解析的类型
 */
public abstract class PayAdvertiserProtocol<T extends PayMessageModel> extends OutsideProtocolByPost<T> {

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
    }

    /**
     * 带令牌付款; 服务器拒绝(errcode不为0)时把返回交给EventBus并返回null
     */
    public T loadDataWithToken() throws IOException {
        T model = loadData();
        // A null model passes through as null. Only a non-zero errcode is posted: errcode 1 posts
        // the model and returns null, while errcode 0 returns the model.
        if (model != null && model.errcode != 0) {
            EventBus.getDefault().post(model);
            return null;
        }
        return model;
    }
}
