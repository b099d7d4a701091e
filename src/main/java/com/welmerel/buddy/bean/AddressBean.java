/*
 * Holds one delivery address and carries it between screens as a Parcelable, with Lombok's @Data
 * supplying accessors, equals and hashCode. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel is read back by position, not by name.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * Delivery address of the member.
 */
@Data
public class AddressBean implements Parcelable {

    private int addrId;
    private String contactName;
    private String mobilePhone;
    private String regionCode;
    private String regionName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String address;
    /**
     * Whether this is the default address; in the Parcel it travels as a single byte.
     */
    private boolean defaults;

    public AddressBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.addrId);
        dest.writeString(this.contactName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.regionCode);
        dest.writeString(this.regionName);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeString(this.address);
        // A boolean is written as 1 or 0, and the reader counts any nonzero byte as true.
        dest.writeByte(this.defaults ? (byte) 1 : (byte) 0);
    }

    protected AddressBean(Parcel in) {
        this.addrId = in.readInt();
        this.contactName = in.readString();
        this.mobilePhone = in.readString();
        this.regionCode = in.readString();
        this.regionName = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.address = in.readString();
        this.defaults = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild an AddressBean from a Parcel, and to
     * create typed arrays of them.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
