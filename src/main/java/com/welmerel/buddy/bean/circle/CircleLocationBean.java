/*
 * Holds a location for publishing a circle post (address, detail, city and coordinates) and passes
 * it through a Parcel. getAddressAll picks one non-empty label, and the Parcel constructor reads
 * the fields in the same order writeToParcel writes them.
 */
package com.welmerel.buddy.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lombok.Data;

/**
 * @Description: 朋友圈发布  位置信息
 */

@Data
public class CircleLocationBean implements Parcelable {
    /** 位置信息  */
    private String address;

    /** 详细位置  */
    private String detail;
    /**  市信息  */
    private String city;
    /** 纬度 */
    private double lat;
    /** 经度 */
    private double lon;


    /**
     * With this constructor, lat and lon stay 0.0 and detail and city stay null.
     */
    public CircleLocationBean(String address) {
        this.address = address;
    }

    /**
     * city stays null here, so getAddressAll can only return the address or an empty string.
     */
    public CircleLocationBean(String address, double lat, double lon) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * 获取不为空的大粒度位置
     */
    public String getAddressAll(){
        // Address takes priority over city; for example, an empty address with city set returns
        // the city, and when both are empty the result is an empty string, not null.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(address)){
            sb.append(address);
        } else if (!TextUtils.isEmpty(city)){
            sb.append(city);
        }
        return sb.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeString(this.address);
        dest.writeString(this.detail);
        dest.writeString(this.city);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }

    protected CircleLocationBean(Parcel in) {
        this.address = in.readString();
        this.detail = in.readString();
        this.city = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    public static final Creator<CircleLocationBean> CREATOR = new Creator<CircleLocationBean>() {
        @Override
        public CircleLocationBean createFromParcel(Parcel source) {
            return new CircleLocationBean(source);
        }

        @Override
        public CircleLocationBean[] newArray(int size) {
            return new CircleLocationBean[size];
        }
    };
}
