/*
 * Names the endpoint key for fetching the user's own profile; the inherited GET flow parses the
 * reply into MeResult.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.MeResult;

/**
 * 获取我的资料
 */
public class MeProtocol extends NoCacheProtocolByGet<MeResult> {
    @NonNull
    @Override
    public String getInterfaceKey() {
        return "user/me";
    }
}
