/*
 * Serializable so a page's title and address can be sent as an Intent extra.
 */
package com.project.renrenlexiang.bean;

import java.io.Serializable;

/**
 * 要打开的网页: 标题和地址
 */
public class WebInfoBean implements Serializable {
    public String title;
    public String url;
}
