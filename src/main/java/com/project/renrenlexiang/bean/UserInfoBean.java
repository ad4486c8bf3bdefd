/*
 * Nickname plus the two halves of the avatar address.
 */
package com.project.renrenlexiang.bean;

/**
 * 用户信息: 头像地址 = headserverurl + headurl
 */
public class UserInfoBean {
    public String headserverurl;
    public String headurl;
    public String nickname;
}
