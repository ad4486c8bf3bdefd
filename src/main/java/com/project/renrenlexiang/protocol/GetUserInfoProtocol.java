/*
 * Fetches the user's nickname and avatar parts as a UserInfoBean with an uncached GET; only the
 * interface key is set here.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.UserInfoBean;

/**
 * 获取用户信息(头像、昵称)
 */
public class GetUserInfoProtocol extends NoCacheProtocolByGet<UserInfoBean> {
    @NonNull
    @Override
    public String getInterfaceKey() {
        return "user/info";
    }
}
