/*
 * Posts a real-name verification. setReqParmas records all five values, and initReqParmasMap
 * writes them under the keys name, token, idcard, images and type.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.VerifyBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交实名认证: 姓名, 身份证号和上传的图片(逗号分隔)
 */
public class SubmitVerifyProtocol extends OutsideProtocolByPost<VerifyBean> {
    private String mName;
    private String mToken;
    private String mIdCard;
    private String mImages;
    /**
     * Stays 0 until setReqParmas runs. Unlike the String fields, it is always written to the body,
     * since an int is never null and put never drops it.
     */
    private int mType;

    public void setReqParmas(String name, String token, String idCard, String images, int type) {
        mName = name;
        mToken = token;
        mIdCard = idCard;
        mImages = images;
        mType = type;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "auth/realname";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        jsonObject.put("name", mName);
        jsonObject.put("token", mToken);
        jsonObject.put("idcard", mIdCard);
        jsonObject.put("images", mImages);
        jsonObject.put("type", mType);
    }
}
