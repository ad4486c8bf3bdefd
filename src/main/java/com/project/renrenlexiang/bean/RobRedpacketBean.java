/*
 * Result of grabbing a red packet; RobPrice holds the amount as a double.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 抢红包的结果: 是否抢到, 抢到的金额
 */
public class RobRedpacketBean extends BaseBean {
    public boolean IsRob;
    public double RobPrice;
}
