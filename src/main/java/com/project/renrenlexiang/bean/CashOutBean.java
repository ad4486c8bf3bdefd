/*
 * Response bean extending BaseBean with an int Success code and a Message string.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 描述：提现Bean
 */

public class CashOutBean extends BaseBean {

    /**
     * Success : 1
     * Message : 已为您成功授权，请等待审核
     */

    public int Success;
    public String Message;

}
