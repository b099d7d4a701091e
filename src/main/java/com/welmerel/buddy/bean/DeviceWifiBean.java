/*
 * Holds one Wi-Fi entry (ID, SSID and password) and makes it parcelable. The public no-arg
 * constructor serves plain creation, and the Parcel constructor rebuilds an entry in
 * writeToParcel's field order.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceWifiBean implements Parcelable {
    private Integer id;
    private String ssid;
    private String password;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id so that a null id survives the round trip, which
        // writeInt could not do.
        dest.writeValue(this.id);
        dest.writeString(this.ssid);
        dest.writeString(this.password);
    }

    public DeviceWifiBean() {
    }

    protected DeviceWifiBean(Parcel in) {
        // readValue returns Object, hence the cast; a null that was written comes back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ssid = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<DeviceWifiBean> CREATOR = new Parcelable.Creator<DeviceWifiBean>() {
        @Override
        public DeviceWifiBean createFromParcel(Parcel source) {
            return new DeviceWifiBean(source);
        }

        @Override
        public DeviceWifiBean[] newArray(int size) {
            return new DeviceWifiBean[size];
        }
    };
}
