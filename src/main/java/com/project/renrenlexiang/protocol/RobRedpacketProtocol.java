/*
 * Posts a red-packet grab. The token and target id stored by setReqParmas become the token and
 * targetId body fields, so setReqParmas must run before the request is built.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.RobRedpacketBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢扫码任务的红包
 */
public class RobRedpacketProtocol extends OutsideProtocolByPost<RobRedpacketBean> {
    private String mToken;
    private String mTargetId;

    public void setReqParmas(String token, String targetId) {
        mToken = token;
        mTargetId = targetId;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "redpacket/rob";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        jsonObject.put("token", mToken);
        jsonObject.put("targetId", mTargetId);
    }
}
