/*
 * Carries the detail record of a claimed item: recipient contact and delivery fields, an article's
 * id, type, media and summary fields, and a coupon code. It is passed between Android components
 * as a Parcelable. Lombok adds getters, setters, toString, and equals and hashCode built from the
 * fields only, without the superclass.
 */
package com.welmerel.buddy.bean.activities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述：领取详情
 */
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
@Getter
@Setter
public class ExtBean implements Parcelable {
    private String contactName;          //领取详情收货人姓名
    private String mobilePhone;          //领取详情收货人电话
    private String fullAddress;          //领取详情收货人地址
    private String express;              //领取详情快递单号
    private int expertContentId;         //图文文章id
    private int contentType;             //内容类型
    private String fileUrl;              //音频地址
    private String filePlayTime;         //语音播放时长
    private String contentUrl;
    private String expertContentTitle;   // 文章标题
    private String expertContentDesc;    //文章摘要
    private String expertContentImgUrl;  //文章封面图
    private String coupon;               //优惠券code
    private String receive;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve strings and two ints; the Parcel constructor must read them in this same
        // sequence, since a Parcel stores no field names and any shift hands every later value to
        // the wrong field.
        dest.writeString(this.contactName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.fullAddress);
        dest.writeString(this.express);
        dest.writeInt(this.expertContentId);
        dest.writeInt(this.contentType);
        dest.writeString(this.fileUrl);
        dest.writeString(this.filePlayTime);
        dest.writeString(this.contentUrl);
        dest.writeString(this.expertContentTitle);
        dest.writeString(this.expertContentDesc);
        dest.writeString(this.expertContentImgUrl);
        dest.writeString(this.coupon);
        dest.writeString(this.receive);
    }

    /**
     * The only constructor declared here, so instances come from CREATOR reading a Parcel; a
     * string written as null reads back as null.
     */
    protected ExtBean(Parcel in) {
        this.contactName = in.readString();
        this.mobilePhone = in.readString();
        this.fullAddress = in.readString();
        this.express = in.readString();
        this.expertContentId = in.readInt();
        this.contentType = in.readInt();
        this.fileUrl = in.readString();
        this.filePlayTime = in.readString();
        this.contentUrl = in.readString();
        this.expertContentTitle = in.readString();
        this.expertContentDesc = in.readString();
        this.expertContentImgUrl = in.readString();
        this.coupon = in.readString();
        this.receive = in.readString();
    }

    /**
     * Android finds this static field by its exact name CREATOR to rebuild ExtBean objects and
     * arrays of them when unparcelling.
     */
    public static final Parcelable.Creator<ExtBean> CREATOR = new Parcelable.Creator<ExtBean>() {
        @Override
        public ExtBean createFromParcel(Parcel source) {
            return new ExtBean(source);
        }

        @Override
        public ExtBean[] newArray(int size) {
            return new ExtBean[size];
        }
    };
}
