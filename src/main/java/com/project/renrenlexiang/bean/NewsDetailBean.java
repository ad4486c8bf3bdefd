/*
 * Serializable so an article can travel as an Intent extra; the field names keep their capitalised
 * form.
 */
package com.project.renrenlexiang.bean;

import java.io.Serializable;

/**
 * 资讯(签到分享的文章): 编号、配图、标题, 分享到朋友圈的描述和图片
 */
public class NewsDetailBean implements Serializable {
    public int ID;
    public String NewsImg;
    public String Title;
    public String WxDescription;
    public String WxImg;
}
