/*
 * Recharge order carrying the fields needed to open WeChat Pay.
 */
package com.project.renrenlexiang.bean.mine;

import com.google.gson.annotations.SerializedName;
import com.project.renrenlexiang.base.BaseBean;

/**
 * 服务器生成的充值订单: 订单号和微信支付的参数
 */
public class RechargeOrderBean extends BaseBean {
    public String orderid;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * Because package is a Java keyword, this maps the JSON key "package" onto packageValue.
     */
    @SerializedName("package")
    public String packageValue;
    public String sign;
}
