/*
 * Parcelable holder for an advertiser's balance, nickname, minimum display value and type, so
 * instances can travel inside a Parcel.
 */
package com.project.renrenlexiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：广告商信息model
 */

public class AdvertiserModel implements Parcelable {

    /**
     * 用户余额
     */
    private String UserBlance;
    /**
     * 用户昵称
     */
    private String NickName;

    /**
     * 展示价
     */
    private String MinVal;
    /**
     * 用户类型
     */
    private int Type;

    /**
     * Reads fields in the exact order writeToParcel writes them: three strings, then an int.
     * Adding or moving a field means changing both methods together.
     */
    protected AdvertiserModel(Parcel in) {
        UserBlance = in.readString();
        NickName = in.readString();
        MinVal = in.readString();
        Type = in.readInt();
    }

    /**
     * The platform uses CREATOR to rebuild instances and arrays. Since the only constructor is
     * protected and takes a Parcel, code outside the package and its subclasses obtains instances
     * this way.
     */
    public static final Creator<AdvertiserModel> CREATOR = new Creator<AdvertiserModel>() {
        @Override
        public AdvertiserModel createFromParcel(Parcel in) {
            return new AdvertiserModel(in);
        }

        @Override
        public AdvertiserModel[] newArray(int size) {
            return new AdvertiserModel[size];
        }
    };

    public String getUserBlance() {
        return UserBlance;
    }

    public void setUserBlance(String userBlance) {
        UserBlance = userBlance;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getMinVal() {
        return MinVal;
    }

    public void setMinVal(String minVal) {
        MinVal = minVal;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    public String toString() {
        return "AdvertiserModel{" +
                "UserBlance='" + UserBlance + '\'' +
                ", NickName='" + NickName + '\'' +
                ", MinVal='" + MinVal + '\'' +
                ", Type=" + Type +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(UserBlance);
        dest.writeString(NickName);
        dest.writeString(MinVal);
        dest.writeInt(Type);
    }
}
