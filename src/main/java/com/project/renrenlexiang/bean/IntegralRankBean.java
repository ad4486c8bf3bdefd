/*
 * One ranking row; the adapter shows rank as given rather than computing it from the list
 * position.
 */
package com.project.renrenlexiang.bean;

/**
 * 积分排行的一行: 名次、头像、昵称、积分
 */
public class IntegralRankBean {
    public int rank;
    public String uid;
    public String nickname;
    public String headimg;
    public int integral;
}
