/*
 * Posts the share check-in. setReqParmas stores the token and item id, and initReqParmasMap copies
 * them as token and id; if setReqParmas was not called first, both are null and org.json leaves
 * them out.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.ShareSignBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享资讯签到(每天一次)
 */
public class ShareSignProtocol extends OutsideProtocolByPost<ShareSignBean> {
    private String mToken;
    private String mId;

    public void setReqParmas(String token, String id) {
        mToken = token;
        mId = id;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "sign/share";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        jsonObject.put("token", mToken);
        jsonObject.put("id", mId);
    }
}
