/*
 * Profile data of the signed-in user; usemoney is kept as a string and garde as an int.
 */
package com.project.renrenlexiang.bean;

/**
 * 我的资料, MyApplication.refreshMeData()刷新后通过EventBus发出
 */
public class MeResult {
    public String user_id;
    public String usemoney;
    public String userimge;
    public String nikename;
    public String cityname;
    public int    garde;
}
