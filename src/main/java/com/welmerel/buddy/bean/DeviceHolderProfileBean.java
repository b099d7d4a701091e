/*
 * Carries a device holder's profile (birthday, gender, grade, relation, school, region codes and
 * address) on top of the fields it inherits from DeviceHolderBean, and moves it across Android
 * Parcels. writeToParcel lets the parent write first and then appends these ten fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order after
 * the parent's constructor has taken its share. Lombok's @Data supplies the accessors.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceHolderProfileBean extends DeviceHolderBean {

    private static final int GENDER_MAN = 1;

    private String birthday;
    private int gender;

    private int grade;
    private int relation;

    private String school;
    private String startSchool;

    private String regionCode;
    private String cityCode;
    private String areaCode;
    private String address;

    public DeviceHolderProfileBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent goes first so that the Parcel constructor, which calls super(in) before its
        // own reads, finds this class's fields where it expects them.
        super.writeToParcel(dest, flags); // Write parent class fields
        dest.writeString(this.birthday);
        dest.writeInt(this.gender);
        dest.writeInt(this.grade);
        dest.writeInt(this.relation);
        dest.writeString(this.school);
        dest.writeString(this.startSchool);
        dest.writeString(this.regionCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.areaCode);
        dest.writeString(this.address);
    }

    /**
     * Each read must match the type and position of its write in writeToParcel. For example,
     * reordering only grade and relation on one side would silently swap their values, because
     * both are ints.
     */
    protected DeviceHolderProfileBean(Parcel in) {
        super(in); // Read parent class fields
        this.birthday = in.readString();
        this.gender = in.readInt();
        this.grade = in.readInt();
        this.relation = in.readInt();
        this.school = in.readString();
        this.startSchool = in.readString();
        this.regionCode = in.readString();
        this.cityCode = in.readString();
        this.areaCode = in.readString();
        this.address = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Parcelable.Creator<DeviceHolderProfileBean> CREATOR = new Parcelable.Creator<DeviceHolderProfileBean>() {
        @Override
        public DeviceHolderProfileBean createFromParcel(Parcel source) {
            return new DeviceHolderProfileBean(source);
        }

        @Override
        public DeviceHolderProfileBean[] newArray(int size) {
            return new DeviceHolderProfileBean[size];
        }
    };
}
