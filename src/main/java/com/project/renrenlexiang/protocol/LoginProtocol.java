/*
 * Posts the login fields as a JSON body and parses the reply into a LoginResult.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.OutsideProtocolByPost;
import com.project.renrenlexiang.bean.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名(手机号)和密码登录
 */
public class LoginProtocol extends OutsideProtocolByPost<LoginResult> {
    private String mUserName;
    private String mPassword;

    /**
     * Must be called before the request; the values go into the JSON exactly as given.
     */
    public void setReqParmas(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "user/login";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        // If a field was never set, put receives null, and JSONObject.put with a null value
        // removes the key, so the body then lacks that field.
        jsonObject.put("username", mUserName);
        jsonObject.put("password", mPassword);
    }
}
