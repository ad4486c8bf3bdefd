/*
 * Requests a Qiniu upload token for one bucket with an uncached GET. setReqParams must be called
 * first, or the bucket parameter is null.
 */
package com.project.renrenlexiang.protocol;

import android.support.annotation.NonNull;

import com.project.renrenlexiang.base.NoCacheProtocolByGet;
import com.project.renrenlexiang.bean.UpTokenResult;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

import java.util.Map;

/**
 * 获取七牛某个空间(bucket)的上传凭证, 地址是完整的(setIsSelfSetUrl(true))
 */
public class GetUpTokenProtocol extends NoCacheProtocolByGet<UpTokenResult> {
    private String mBucket;

    public void setReqParams(String bucket) {
        mBucket = bucket;
    }

    @NonNull
    @Override
    public String getInterfaceKey() {
        // Returns a full address rather than a relative key.
        return "https://api.service-host.example/qiniu/uptoken";
    }

    @Override
    public void initReqParmasMap(Map<String, Object> parmasMap) {
        // The user token is read from preferences on every request.
        parmasMap.put("token", SPUtils.getString(UIUtils.getContext(), "key_user_token"));
        parmasMap.put("bucket", mBucket);
    }
}
