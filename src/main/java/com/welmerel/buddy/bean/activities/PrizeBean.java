/*
 * Holds one prize record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. CREATOR is the static hook the framework uses to rebuild instances and
 * arrays. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.welmerel.buddy.bean.activities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class PrizeBean implements Parcelable {

    private int winId;
    private int type;
    private String imgUrl;
    private String name;
    private long winTime;
    private int status;
    private ExtBean ext;
    private boolean updateable;
    private boolean hasAddress;

    /**
     * Returning 0 declares that no file descriptors are held in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor; adding, removing or
        // reordering a field on one side only would shift every later read.
        dest.writeInt(this.winId);
        dest.writeInt(this.type);
        dest.writeString(this.imgUrl);
        dest.writeString(this.name);
        dest.writeLong(this.winTime);
        dest.writeInt(this.status);
        // ext may be null: writeParcelable records a null marker, and readParcelable then returns
        // null.
        dest.writeParcelable(this.ext, flags);
        // Parcel has no plain boolean write here, so each flag travels as one byte, 1 for true and
        // 0 for false.
        dest.writeByte(this.updateable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAddress ? (byte) 1 : (byte) 0);
    }

    protected PrizeBean(Parcel in) {
        this.winId = in.readInt();
        this.type = in.readInt();
        this.imgUrl = in.readString();
        this.name = in.readString();
        this.winTime = in.readLong();
        this.status = in.readInt();
        // ExtBean's class loader is passed so the nested type can be found when the parcel is read
        // in another component.
        this.ext = in.readParcelable(ExtBean.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.updateable = in.readByte() != 0;
        this.hasAddress = in.readByte() != 0;
    }

    public static final Creator<PrizeBean> CREATOR = new Creator<PrizeBean>() {
        @Override
        public PrizeBean createFromParcel(Parcel source) {
            return new PrizeBean(source);
        }

        @Override
        public PrizeBean[] newArray(int size) {
            return new PrizeBean[size];
        }
    };
}
