/*
 * Qiniu upload response: the stored file's hash and its key.
 */
package com.project.renrenlexiang.bean;

/**
 * 七牛上传返回的数据
 */
public class QiniuUpBean {
    public String hash;
    public String key;
}
