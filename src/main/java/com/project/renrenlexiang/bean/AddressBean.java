/*
 * Serializable data holder for one shipping address record: recipient, phone, region parts, detail
 * address, int default and enable flags, and audit fields.
 */
package com.project.renrenlexiang.bean;

import com.project.renrenlexiang.base.BaseBean;

import java.io.Serializable;

public class AddressBean extends BaseBean implements Serializable {
    public int ID;
    public int Uid;
    public String ShippName;
    public String ShippPhone;
    public String Province;
    public String City;
    public String Conuntry;
    public String Address;
    public int IsDefault;
    public int Enable;
    public String CreateTime;
    public String UpdateTime;
    public int UpdateUid;
}
