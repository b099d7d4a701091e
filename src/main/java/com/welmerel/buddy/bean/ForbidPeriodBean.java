/*
 * Android Parcelable model of one time window: start and end time strings, an on/off state and a
 * repeat expression. Lombok @Data generates the accessors, equals, hashCode and toString.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because Parcel
 * reads values back by position.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class ForbidPeriodBean implements Parcelable{

    private Integer id;
    private String startTime; //开始时间
    private String endTime; //结束时间
    private int state;  //开启或关闭
    private String repeatExpression;  // 重复的日期

    public static final int STATE_ON = 1;
    public static int STATE_OFF = 0;

    /**
     * True only when state is exactly 1. Zero or any other stored value reads as off.
     */
    public boolean isStateOnOff() {
        return state==STATE_ON;
    }

    /**
     * Maps a boolean back to the stored int form, the inverse of isStateOnOff. It does not change
     * this object's state.
     */
    public int getStateInt(boolean isOn) {
        return isOn ? STATE_ON : STATE_OFF;
    }

    public String getTimeString() {
        // Joins the two times with a hyphen, e.g. "22:00" and "07:00" give "22:00-07:00". A null
        // field is appended as the text "null".
        return new StringBuffer().append(startTime).append("-").append(endTime).toString();
    }

    public ForbidPeriodBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used so a null id survives the round trip. The constructor below reads it
        // back with readValue.
        dest.writeValue(this.id);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.state);
        dest.writeString(this.repeatExpression);
    }

    protected ForbidPeriodBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.state = in.readInt();
        this.repeatExpression = in.readString();
    }

    public static final Creator<ForbidPeriodBean> CREATOR = new Creator<ForbidPeriodBean>() {
        @Override
        public ForbidPeriodBean createFromParcel(Parcel source) {
            return new ForbidPeriodBean(source);
        }

        @Override
        public ForbidPeriodBean[] newArray(int size) {
            return new ForbidPeriodBean[size];
        }
    };
}
