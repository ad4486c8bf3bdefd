/*
 * Payment response. The WeChat parameters stay a raw JSON string that can be read only through the
 * getter, and there is no setter.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 付款的返回: 余额支付只看errcode, 微信支付另带调起支付的参数
 */
public class PayMessageModel extends BaseBean {
    /**
     * 微信支付参数(appid, partnerid, prepayid, noncestr, timestamp, package, sign)的json字符串
     */
    private String wxAppApiparam;

    public String getWxAppApiparam() {
        return wxAppApiparam;
    }
}
