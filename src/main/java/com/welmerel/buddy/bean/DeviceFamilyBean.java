/*
 * Bound family member of a device that can pass through an Android Parcel; the Parcel constructor
 * must read id, userName, admin, avatar, relation and deviceId in the same order writeToParcel
 * writes them.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceFamilyBean implements Parcelable {

    /**
     *id : 6
     * userName :
     * admin : false
     * avatar :
     * relation : 0
     * deviceId :
     */
    private int id;
    private String userName;
    private boolean admin;
    private String avatar;
    private int relation;
    private String deviceId;

    protected DeviceFamilyBean(Parcel in) {
        // Unlike the contact entry, id is a primitive int, so plain readInt suffices and no null
        // marker is written.
        id = in.readInt();
        userName = in.readString();
        // admin is stored as a single byte: 1 for true, 0 for false.
        admin = in.readByte() != 0;
        avatar = in.readString();
        relation = in.readInt();
        deviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeByte((byte) (admin ? 1 : 0));
        dest.writeString(avatar);
        dest.writeInt(relation);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR lets Android rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<DeviceFamilyBean> CREATOR = new Creator<DeviceFamilyBean>() {
        @Override
        public DeviceFamilyBean createFromParcel(Parcel in) {
            return new DeviceFamilyBean(in);
        }

        @Override
        public DeviceFamilyBean[] newArray(int size) {
            return new DeviceFamilyBean[size];
        }
    };
}
