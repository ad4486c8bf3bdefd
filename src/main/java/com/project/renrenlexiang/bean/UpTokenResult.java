/*
 * Upload token reply; errcode sits beside token instead of being inherited from BaseBean.
 */
package com.project.renrenlexiang.bean;

/**
 * 七牛上传凭证
 */
public class UpTokenResult {
    public int errcode;
    public String token;
}
