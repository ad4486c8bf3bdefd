/*
 * Same three fields as BaseBean: a data string, errmsg and errcode.
 */
package com.project.renrenlexiang.base;

public class BaseBeanV2 {
    public        String        data;
    public        String errmsg;
    public        int    errcode;
}
