/*
 * Invite data. errcode is a field of this class rather than something inherited from BaseBean.
 */
package com.project.renrenlexiang.bean;

/**
 * 邀请好友: 我的邀请码, 二维码图片地址和已获得的奖励
 */
public class InviteFriendsBean {
    public int errcode;
    public String code;
    public String codeurl;
    public String sumtaskprice;
    /** 分享用的本地图片路径, 不来自服务器 */
    public String shareImgPath;
}
