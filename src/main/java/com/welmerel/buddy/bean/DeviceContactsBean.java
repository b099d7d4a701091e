/*
 * Family-number contact entry that Android can pass through a Parcel; the Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 功能：亲情号码的实体类
 **/
@Data
public class DeviceContactsBean implements Parcelable {

    /**
     *id : 0
     * name : 爸爸
     * mobile :
     * avatar :
     * relation :
     * isSos :
     * seq :
     */
    private Integer id;
    private String name;
    private String mobile;
    private String avatar;
    private int relation;
    private boolean isSos;
    private int seq;

    protected DeviceContactsBean(Parcel in) {
        // readValue pairs with writeValue so that a null id survives the round trip, which readInt
        // could not do.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        mobile = in.readString();
        avatar = in.readString();
        relation = in.readInt();
        // The SOS flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isSos = in.readByte() != 0;
        seq = in.readInt();
    }

    /**
     * No-argument constructor for creating entries directly and for Gson when it fills the
     * contacts result list.
     */
    public DeviceContactsBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(avatar);
        dest.writeInt(relation);
        dest.writeByte((byte) (isSos ? 1 : 0));
        dest.writeInt(seq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceContactsBean> CREATOR = new Creator<DeviceContactsBean>() {
        @Override
        public DeviceContactsBean createFromParcel(Parcel in) {
            return new DeviceContactsBean(in);
        }

        @Override
        public DeviceContactsBean[] newArray(int size) {
            return new DeviceContactsBean[size];
        }
    };
}
