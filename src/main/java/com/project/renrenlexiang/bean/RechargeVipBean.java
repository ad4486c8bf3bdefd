/*
 * Payment outcome sent to the result screen. Every value except isPay, including money, is kept as
 * a display string.
 */
package com.project.renrenlexiang.bean;

import java.io.Serializable;

/**
 * 支付结果, 交给PayResultActivity展示
 */
public class RechargeVipBean implements Serializable {
    /**
     * 是否已支付
     */
    public boolean isPay;
    public String orderId;
    public String orderInfo;
    public String tradeTime;
    public String money;
    public String payWay;
    /**
     * 未支付的原因
     */
    public String reason;
}
