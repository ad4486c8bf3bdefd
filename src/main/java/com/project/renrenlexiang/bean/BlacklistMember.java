/*
 * Serializable record for one member row with public fields. Each field is also reachable through
 * a getter and setter that touch it directly, so both paths see the same value.
 */
package com.project.renrenlexiang.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing fields changes it.
 */
public class BlacklistMember  implements Serializable {
    public int RowNum;
    public String nickNames;
    public int ID;
    /**
     * Prices and rates are float, so values such as 0.1 are stored approximately.
     */
    public float adsPrice;
    public float GradeRate;
    public String HeadImgUrl;
    public int wechantNumbers;
    public int levelid;
    /**
     * Starts false; its accessors are isCheck and setCheck.
     */
    public boolean isCheck;

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getRowNum() {
        return RowNum;
    }

    public void setRowNum(int rowNum) {
        RowNum = rowNum;
    }

    public String getNickNames() {
        return nickNames;
    }

    public void setNickNames(String nickNames) {
        this.nickNames = nickNames;
    }

    public int getID() {
        return ID;
    }

    /**
     * Assigns through this because the parameter shares the field's name ID.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public float getAdsPrice() {
        return adsPrice;
    }

    public void setAdsPrice(float adsPrice) {
        this.adsPrice = adsPrice;
    }

    public float getGradeRate() {
        return GradeRate;
    }

    public void setGradeRate(float gradeRate) {
        GradeRate = gradeRate;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public int getWechantNumbers() {
        return wechantNumbers;
    }

    public void setWechantNumbers(int wechantNumbers) {
        this.wechantNumbers = wechantNumbers;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        // Lists all nine fields, quoting the two strings; a null string prints as null.
        return "BlacklistMember{" +
                "RowNum=" + RowNum +
                ", nickNames='" + nickNames + '\'' +
                ", ID=" + ID +
                ", adsPrice=" + adsPrice +
                ", GradeRate=" + GradeRate +
                ", HeadImgUrl='" + HeadImgUrl + '\'' +
                ", wechantNumbers=" + wechantNumbers +
                ", levelid=" + levelid +
                ", isCheck=" + isCheck +
                '}';
    }
}
