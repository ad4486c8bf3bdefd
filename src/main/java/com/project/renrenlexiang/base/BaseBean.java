/*
 * Server response envelope: a data string, an error message and a numeric error code.
 */
package com.project.renrenlexiang.base;

public class BaseBean {
    public        String        data;
    public        String errmsg;
    public        int    errcode;
}
