/*
 * Holds one geofence (centre coordinates, radius, on/off state, active time window and enter/leave
 * alarm flags) and passes it between Android components as a Parcelable. Lombok @Data generates
 * the accessors, equals and hashCode, and the hand-written helpers turn the radius and time window
 * into display text. writeToParcel and the Parcel constructor must use the same field order and
 * types, because a Parcel carries no field names.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceGeofencesBean implements Parcelable {

    private int id;
    private String fenceName;
    private double lat;
    private double lng;
    private int radius;
    //1-开启,0-关闭
    private int state;

    //围栏地址
    private String address;
    //重复日期
    private String repeatExpression;
    //开启时间
    private String startTime;
    //关闭时间
    private String endTime;

    private boolean isEnterAlarm;
    private boolean isLeaveAlarm;

    public boolean isEnable() {
        // Only state 1 counts as enabled; 0 or any other value reads as disabled.
        return state == 1;
    }


    /**
     * “100米”
     */
    public String getRadiusString() {
        // Appends the integer radius directly to the unit, so radius 100 gives "100米"; the variant
        // below differs only in its suffix.
        return new StringBuffer().append(radius).append("米").toString();
    }


    /**
     * “100m”
     */
    public String getSafeRadiusString() {
        return new StringBuffer().append(radius).append("m").toString();
    }

    /**
     * “00:00~23:59”
     */
    public String getTimeString() {
        // A null startTime or endTime is appended as the text "null", so a missing start gives
        // "null~23:59".
        return new StringBuffer().append(startTime).append("~").append(endTime).toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor field by field, or every later value
        // is read into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.state);
        dest.writeInt(this.radius);
        dest.writeString(this.repeatExpression);
        dest.writeString(this.address);
        dest.writeString(this.fenceName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        // Each boolean is packed as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (this.isEnterAlarm ? 1 : 0));
        dest.writeByte((byte) (this.isLeaveAlarm ? 1 : 0));
    }

    public DeviceGeofencesBean() {
    }

    protected DeviceGeofencesBean(Parcel in) {
        this.id = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.state = in.readInt();
        this.radius = in.readInt();
        this.repeatExpression = in.readString();
        this.address = in.readString();
        this.fenceName = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.isEnterAlarm = in.readByte() != 0;
        this.isLeaveAlarm = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates, so every slot starts null.
     */
    public static final Parcelable.Creator<DeviceGeofencesBean> CREATOR = new Parcelable.Creator<DeviceGeofencesBean>() {
        @Override
        public DeviceGeofencesBean createFromParcel(Parcel source) {
            return new DeviceGeofencesBean(source);
        }

        @Override
        public DeviceGeofencesBean[] newArray(int size) {
            return new DeviceGeofencesBean[size];
        }
    };
}
