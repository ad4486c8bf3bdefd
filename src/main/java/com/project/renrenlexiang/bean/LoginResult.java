/*
 * Login response; token is added to the fields inherited from BaseBean.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

/**
 * 登录返回的数据
 */
public class LoginResult extends BaseBean {
    public String token;
}
