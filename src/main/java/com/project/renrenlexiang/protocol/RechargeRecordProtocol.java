/*
 * Fetches one page of recharge records. The page number is fixed per instance and is added to the
 * query parameters after whatever the base class puts there.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.mine.RechargeRecordBean;

import java.util.List;
import java.util.Map;

/**
 * 充值记录, 按页(从1开始, 每页20条)新的在前
 */
public class RechargeRecordProtocol extends NoCacheProtocolByGet<List<RechargeRecordBean>> {
    private final int mPage;

    public RechargeRecordProtocol(int page) {
        mPage = page;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "recharge/records";
    }

    @Override
    public void initReqParmasMap(Map<String, Object> parmasMap) {
        // Calling super keeps the base parameters. The page entry is added after them and would
        // replace any base entry also named page.
        super.initReqParmasMap(parmasMap);
        parmasMap.put("page", mPage);
    }
}
