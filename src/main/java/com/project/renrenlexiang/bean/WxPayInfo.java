/*
 * Details of a pending WeChat payment, kept from the start of the payment until its result
 * arrives.
 */
package com.project.renrenlexiang.bean;

/**
 * 微信支付的信息: 调起支付时记下, 微信返回结果时交给支付结果界面
 */
public class WxPayInfo {
    public String orderId;
    public String orderInfo;
    public String money;
    /**
     * A fixed label that the constructor never changes.
     */
    public String payWay = "微信支付";

    public WxPayInfo(String orderId, String orderInfo, String money) {
        this.orderId = orderId;
        this.orderInfo = orderInfo;
        this.money = money;
    }
}
