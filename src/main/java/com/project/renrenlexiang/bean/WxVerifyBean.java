package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 微信好友数认证提交的结果
 */
public class WxVerifyBean extends BaseBean {
}
