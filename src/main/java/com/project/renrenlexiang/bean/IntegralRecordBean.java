/*
 * One entry of the points history; integral holds the change as a whole number.
 */
package com.project.renrenlexiang.bean;

/**
 * 一条积分记录: 说明、积分变化、时间
 */
public class IntegralRecordBean {
    public String remark;
    public int integral;
    public String time;
}
