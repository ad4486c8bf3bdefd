/*
 * Result of the share-based check-in, extending BaseBean.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 分享签到的结果: Success为1签到成功, 0今天已签过
 */
public class ShareSignBean extends BaseBean {
    public int Success;
}
