/*
 * Result bean extending BaseBean with a success flag and status text.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

public class DeleteResult extends BaseBean {
    public boolean success;
    public String statusText;
}
