/*
 * Fetches the user's points history as a list with an uncached GET; no paging or extra parameters
 * are added here.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.IntegralRecordBean;

import java.util.List;

/**
 * 我的积分记录, 新的在前
 */
public class IntegralRecordProtocol extends NoCacheProtocolByGet<List<IntegralRecordBean>> {
    @NonNull
    @Override
    public String getInterfaceKey() {
        return "integral/records";
    }
}
