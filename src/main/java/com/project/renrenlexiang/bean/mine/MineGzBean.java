/*
 * A preset recharge option. Both the amount and the points are strings, read and written through
 * plain accessors.
 */
package com.project.renrenlexiang.bean.mine;

/**
 * 充值的预设金额: 金额和可得积分
 */
public class MineGzBean {
    private String money;
    private String jifen;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }
}
