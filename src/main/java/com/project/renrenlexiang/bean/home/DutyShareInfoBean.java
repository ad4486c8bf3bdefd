/*
 * Serializable so the task page's share data can travel as the "share" extra.
 */
package com.project.renrenlexiang.bean.home;

import java.io.Serializable;

/**
 * 任务页面传来的分享信息: 标题、分享语、图片和分享的链接
 */
public class DutyShareInfoBean implements Serializable {
    public String title;
    public String content;
    public String imgUrl;
    public String url;
}
