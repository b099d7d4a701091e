/*
 * Describes one device entry and carries it between Android components as a Parcelable:
 * identifiers, SIM and ICCID, avatar, admin and selection flags, certification status, battery
 * percentage, height and weight. Lombok @Data supplies the accessors, equals and hashCode. Two
 * helpers interpret coded ints: deviceFlag 1 marks an inner SIM, and certification 1 or 2 counts
 * as authenticated. The Parcel constructor reads the fields back in the same order in which
 * writeToParcel writes them.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceHolderBean implements Parcelable {
    public static final int ADMIN=1;
    private String deviceId;
    private String bindCode;
    private String name;
    private String sim;
    private String avatar;
    private boolean isAdmin;
    private boolean isSelect;
    private String iccid;

    /**
     * 0:未认证 1：认证中 2：已认证
     */
    private int certification;

    /**
     * 充电百分比
     */
    private float percentage;

    /**
     * 是否为虚拟号
     */
    private boolean isVirtual;

    private int deviceFlag;

    /**
     * 身高
     */
    private int height;
    /**
     * 体重
     */
    private double weight;


    /**
     * Keeps a public no-argument constructor beside the protected Parcel one, so the bean can be
     * built empty and filled through setters.
     */
    public DeviceHolderBean(){

    }


    /**
     * Only deviceFlag 1 returns true; 0 or any other value returns false.
     */
    public boolean isInnerSim() {
        return deviceFlag == 1;
    }


    public boolean isAuth() {
        // Certification in progress (1) counts as authenticated along with certified (2), so only
        // 0 or an unknown code returns false.
        return certification == 1|| certification == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.bindCode);
        dest.writeString(this.name);
        dest.writeString(this.sim);
        dest.writeString(this.avatar);
        // Each boolean becomes a single byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.iccid);
        dest.writeInt(this.certification);
        dest.writeFloat(this.percentage);
        dest.writeByte((byte) (this.isVirtual ? 1 : 0));
        dest.writeInt(this.deviceFlag);
        dest.writeInt(this.height);
        dest.writeDouble(this.weight);
    }

    /**
     * Reads the fields in exactly the order and types that writeToParcel writes them. A new field
     * needs a matching write and read at the same position in both methods, or every later field
     * is misaligned.
     */
    protected DeviceHolderBean(Parcel in) {
        this.deviceId = in.readString();
        this.bindCode = in.readString();
        this.name = in.readString();
        this.sim = in.readString();
        this.avatar = in.readString();
        this.isAdmin = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.iccid = in.readString();
        this.certification= in.readInt();
        this.percentage=in.readFloat();
        this.isVirtual=in.readByte() !=0;
        this.deviceFlag=in.readInt();
        this.height = in.readInt();
        this.weight = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<DeviceHolderBean> CREATOR = new Creator<DeviceHolderBean>() {
        @Override
        public DeviceHolderBean createFromParcel(Parcel source) {
            return new DeviceHolderBean(source);
        }

        @Override
        public DeviceHolderBean[] newArray(int size) {
            return new DeviceHolderBean[size];
        }
    };

}
