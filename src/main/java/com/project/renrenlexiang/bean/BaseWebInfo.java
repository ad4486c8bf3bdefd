package com.project.renrenlexiang.bean;

/**
 * 描述：分享实体类
 */

public class BaseWebInfo {
    /**
     * 分享类型
     */
    public int shareType;
    /**
     * 分享内容
     */
    public String content;
}
