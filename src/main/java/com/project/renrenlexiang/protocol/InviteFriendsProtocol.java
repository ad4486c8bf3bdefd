/*
 * Fetches the invite code, its image address and the reward total as an InviteFriendsBean with an
 * uncached GET.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.InviteFriendsBean;

/**
 * 获取邀请码信息
 */
public class InviteFriendsProtocol extends NoCacheProtocolByGet<InviteFriendsBean> {
    @NonNull
    @Override
    public String getInterfaceKey() {
        return "user/invite";
    }
}
