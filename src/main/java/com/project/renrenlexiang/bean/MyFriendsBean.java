/*
 * One invited friend, with id, nickname, city and avatar address.
 */
package com.project.renrenlexiang.bean;

/**
 * 用我的邀请码注册的好友
 */
public class MyFriendsBean {
    public String user_id;
    public String nikename;
    public String cityname;
    public String userimge;
}
