/*
 * Holds one device's status (IDs, binding, online state, version, type flag and SIM) and lets
 * Android pass it between components through a Parcel, with Lombok @Data supplying accessors,
 * equals, hashCode and toString. writeToParcel and the Parcel constructor must handle the same
 * eight fields in the same order and types, because Parcel reads are positional. CREATOR is what
 * Android calls to rebuild instances.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceStatusBean implements Parcelable {
    /** 在线状态（1=在线，0=离线）*/
    public static final int ONLINE_STATUS_OFF = 0;
    public static final int ONLINE_STATUS_ONLINE = 1;

    /** 绑定状态（1=已绑定，0=未绑定）*/
    public static final int BIND_STATUS_BIND = 1;
    public static final int BIND_STATUS_UNBIND = 0;

    //设备号
    private String deviceId;
    //绑定码
    private String bindCode;
    private int currentStatus;
    //绑定状态
    private int bindStatus;
    //在线状态
    private int onlineStatus;

    private String versionCode;
    //设备类型
    private int deviceFlag;
    //内置sim卡，ICCID
    private String sim;

    public boolean isInnerSim() {
        // Only flag value 1 counts as a built-in SIM; any other value, including 0, gives false.
        return deviceFlag == 1;
    }

    public boolean isBindDevice(){
        return bindStatus == BIND_STATUS_UNBIND;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: string, string, three ints, string, int,
        // string.
        dest.writeString(this.deviceId);
        dest.writeString(this.bindCode);
        dest.writeInt(this.currentStatus);
        dest.writeInt(this.bindStatus);
        dest.writeInt(this.onlineStatus);
        dest.writeString(this.versionCode);
        dest.writeInt(this.deviceFlag);
        dest.writeString(this.sim);
    }

    /**
     * Reads fields in exactly the write order. A new field must go at the same position in both
     * methods, or the later values shift into the wrong fields.
     */
    protected DeviceStatusBean(Parcel in) {
        this.deviceId = in.readString();
        this.bindCode = in.readString();
        this.currentStatus = in.readInt();
        this.bindStatus = in.readInt();
        this.onlineStatus = in.readInt();
        this.versionCode = in.readString();
        this.deviceFlag = in.readInt();
        this.sim = in.readString();
    }

    public static final Creator<DeviceStatusBean> CREATOR = new Creator<DeviceStatusBean>() {
        @Override
        public DeviceStatusBean createFromParcel(Parcel source) {
            return new DeviceStatusBean(source);
        }

        @Override
        public DeviceStatusBean[] newArray(int size) {
            return new DeviceStatusBean[size];
        }
    };
}
