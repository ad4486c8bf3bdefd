/*
 * One recharge entry; money is an integer here, unlike the string amounts in other beans.
 */
package com.project.renrenlexiang.bean.mine;

/**
 * 一条充值记录, state: 0待支付 1已支付
 */
public class RechargeRecordBean {
    public String orderid;
    public int money;
    public String time;
    public int state;
}
