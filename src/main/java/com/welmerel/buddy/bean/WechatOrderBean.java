/*
 * Carries the WeChat pay parameters from the server reply to the screen that pays. Gson fills the
 * fields by their JSON names, and the bean can cross screens as a Parcelable. writeToParcel and
 * the Parcel constructor handle the seven strings in one fixed order and must stay alike.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * WeChat app-pay parameters (keys as in WeChat's answer), copied one to one into a PayReq.
 */
@Data
public class WechatOrderBean implements Parcelable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Maps the JSON key "package" onto packageValue; without this annotation Gson would look for a
     * "packageValue" key and leave the field null.
     */
    @SerializedName("package")
    private String packageValue;            // "package" is a Java keyword
    private String noncestr;
    /**
     * Kept as a String, like every field here, because the values are copied one to one into the
     * PayReq.
     */
    private String timestamp;
    private String sign;

    public WechatOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.packageValue);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    protected WechatOrderBean(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.packageValue = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    public static final Creator<WechatOrderBean> CREATOR = new Creator<WechatOrderBean>() {
        @Override
        public WechatOrderBean createFromParcel(Parcel source) {
            return new WechatOrderBean(source);
        }

        @Override
        public WechatOrderBean[] newArray(int size) {
            return new WechatOrderBean[size];
        }
    };
}
