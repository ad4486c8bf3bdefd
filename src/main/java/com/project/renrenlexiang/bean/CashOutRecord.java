/*
 * Plain record for one withdrawal row; WithDrawPrice is a float and ApplyTime stays a string, so
 * no date parsing happens here.
 */
package com.project.renrenlexiang.bean;

public class CashOutRecord {
    /*"RowNum": 1,*/
    public int RowNum;
    /*"ID": 15,*/
    public int ID;
    /*"WithDrawPrice": 30,*/
    public float WithDrawPrice;
    /*"ApplyStatus": 1,*/
    public int ApplyStatus;
    /*"DName": "支付宝123",*/
    public String DName;
    /*"ApplyTime": "2017-05-15 19:44:42"*/
    public String ApplyTime;
}
