package com.project.renrenlexiang.bean;

/**
 * 微信支付的信息
 */
public class WxPayInfo {
}
