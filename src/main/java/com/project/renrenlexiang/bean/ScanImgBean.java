/*
 * Everything a scanned code yields: the task page, prompts, share text and red-packet data. It is
 * Serializable so it can be passed between screens.
 */
package com.project.renrenlexiang.bean;

import java.io.Serializable;

/**
 * 扫码得到的任务: 任务页面, 提示和任务要求, 分享内容, 红包
 */
public class ScanImgBean implements Serializable {
    /**
     * Ission, IsShowTaskDesc and IsPacket are independent booleans, so any combination of them can
     * be set.
     */
    public String TaskLink;
    /** 是否是任务 */
    public boolean Ission;
    /** 是否弹出任务要求 */
    public boolean IsShowTaskDesc;
    public String TaskDescription;
    public String Tip;
    public String ShareTitle;
    public String ShareContent;
    public String ShareImageUrl;
    public String RefererLink;
    /** 是否有红包 */
    public boolean IsPacket;
    /** 红包(任务)编号 */
    public String targetId;
}
