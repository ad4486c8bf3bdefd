package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 实名认证提交的结果
 */
public class VerifyBean extends BaseBean {
}
