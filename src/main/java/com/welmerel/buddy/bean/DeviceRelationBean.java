package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A guardian relation (e.g. father, mother) picked for the device.
 */
@Data
public class DeviceRelationBean implements Parcelable {

    private String name;
    private int relation;
    private boolean checked;

    public DeviceRelationBean(int relation, String name) {
        this.relation = relation;
        this.name = name;
    }

    /**
     * Large relation icon. The relation drawables are not in the tree yet, so this is 0.
     */
    public int getRelationResBig() {
        return 0;
    }

    /**
     * Small relation icon. The relation drawables are not in the tree yet, so this is 0.
     */
    public int getRelationResSmall() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.relation);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected DeviceRelationBean(Parcel in) {
        this.name = in.readString();
        this.relation = in.readInt();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<DeviceRelationBean> CREATOR = new Creator<DeviceRelationBean>() {
        @Override
        public DeviceRelationBean createFromParcel(Parcel source) {
            return new DeviceRelationBean(source);
        }

        @Override
        public DeviceRelationBean[] newArray(int size) {
            return new DeviceRelationBean[size];
        }
    };
}
