/*
 * Holds one device's reported location (coordinates, accuracy, address, battery and online status)
 * and moves it across Android Parcels. writeToParcel and the Parcel constructor handle the ten
 * fields in the same order. CREATOR routes unparcelling through that constructor, and Lombok's
 * @Data supplies the accessors.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DevicePositionBean implements Parcelable {
    private String deviceId;
    private String userId;
    private double lat;
    private double lng;
    private String locMode;
    /**
     * updateTime
     */
    private long locTimestamp;
    private String address;
    private int accuracy;
    private String battery;
    private int onlineStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: a Parcel stores no field names, so the Parcel
        // constructor must read the same types in the same sequence.
        dest.writeString(this.deviceId);
        dest.writeString(this.userId);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.locMode);
        dest.writeLong(this.locTimestamp);
        dest.writeString(this.address);
        dest.writeInt(this.accuracy);
        dest.writeString(this.battery);
        dest.writeInt(this.onlineStatus);
    }

    public DevicePositionBean() {
    }

    /**
     * Mirrors writeToParcel. The doubles and the long need their own readers, since a mismatched
     * reader would misalign every later field.
     */
    protected DevicePositionBean(Parcel in) {
        this.deviceId = in.readString();
        this.userId = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.locMode = in.readString();
        this.locTimestamp = in.readLong();
        this.address = in.readString();
        this.accuracy = in.readInt();
        this.battery = in.readString();
        this.onlineStatus = in.readInt();
    }

    public static final Parcelable.Creator<DevicePositionBean> CREATOR = new Parcelable.Creator<DevicePositionBean>() {
        @Override
        public DevicePositionBean createFromParcel(Parcel source) {
            return new DevicePositionBean(source);
        }

        @Override
        public DevicePositionBean[] newArray(int size) {
            return new DevicePositionBean[size];
        }
    };
}
