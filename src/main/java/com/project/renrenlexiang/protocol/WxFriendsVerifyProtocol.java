/*
 * Posts a WeChat friend-count verification. setReqParmas stores the WeChat number, token, friend
 * count and image list, and initReqParmasMap writes them as wxnumber, token, friendcount and
 * images.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.WxVerifyBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交微信好友数认证: 微信号, 好友数和上传的截图
 */
public class WxFriendsVerifyProtocol extends OutsideProtocolByPost<WxVerifyBean> {
    private String mWxNumber;
    private String mToken;
    /**
     * Kept as a String, so the count reaches the body as JSON text, e.g. "500" rather than 500.
     */
    private String mFriendCount;
    private String mImages;

    public void setReqParmas(String wxNumber, String token, String friendCount, String images) {
        mWxNumber = wxNumber;
        mToken = token;
        mFriendCount = friendCount;
        mImages = images;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "auth/wxfriends";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        jsonObject.put("wxnumber", mWxNumber);
        jsonObject.put("token", mToken);
        jsonObject.put("friendcount", mFriendCount);
        jsonObject.put("images", mImages);
    }
}
