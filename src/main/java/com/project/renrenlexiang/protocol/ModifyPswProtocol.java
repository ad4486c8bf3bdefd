/*
 * Posts a login-password change. setReqParmas must be called before the body is built, because
 * initReqParmasMap only copies the stored user name, old password and new password into the JSON
 * body.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.BaseBean;
import com.project.renrenlexiang.base.OutsideProtocolByPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ModifyPswProtocol extends OutsideProtocolByPost<BaseBean> {
    private String mUserName;
    private String mOldPsw;
    private String mNewPsw;

    public void setReqParmas(String userName, String oldPsw, String newPsw) {
        mUserName = userName;
        mOldPsw = oldPsw;
        mNewPsw = newPsw;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "user/modifypsw";
    }

    @Override
    public void initReqParmasMap(JSONObject jsonObject) throws JSONException {
        // Fields never set stay null, and org.json's put with a null value removes the key, so
        // those fields are left out of the body.
        jsonObject.put("username", mUserName);
        jsonObject.put("oldpsw", mOldPsw);
        jsonObject.put("newpsw", mNewPsw);
    }
}
