/*
 * Loads one page of the ranking for a segment fixed at construction, so one instance serves every
 * page of that segment.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.IntegralRankBean;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 积分排行: type为分段(0总榜 1月榜 2周榜), page从0开始, 每页20条
 */
public class IntegralRankProtocol extends NoCacheProtocolByGet<List<IntegralRankBean>> {
    private final int mType;
    private int mPage;

    public IntegralRankProtocol(int type) {
        mType = type;
    }

    /**
     * loadData(token)从第0页开始, 之后的页用loadData(页码), 令牌沿用
     */
    @Override
    public List<IntegralRankBean> loadData(int index) throws IOException {
        // Stored before the base load so that the request built in initReqParmasMap carries this
        // page.
        mPage = index;
        return super.loadData(index);
    }

    @Override
    public void initReqParmasMap(Map<String, Object> parmasMap) {
        // The base parameters go in first, then the segment and the page.
        super.initReqParmasMap(parmasMap);
        parmasMap.put("type", mType);
        parmasMap.put("page", mPage);
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        return "integral/rank";
    }
}
