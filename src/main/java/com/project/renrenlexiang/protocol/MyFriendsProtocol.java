/*
 * Fetches the list of friends the user invited; the reply is parsed into a List of MyFriendsBean
 * through the base GET protocol.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.MyFriendsBean;

import java.util.List;

/**
 * 获取我邀请的好友列表
 */
public class MyFriendsProtocol extends NoCacheProtocolByGet<List<MyFriendsBean>> {
    @NonNull
    @Override
    public String getInterfaceKey() {
        return "user/friends";
    }
}
