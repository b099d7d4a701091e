/*
 * Small Parcelable group record holding an id, name, avatar and description, written and read back
 * in that same order by writeToParcel and the Parcel constructor.
 */
package com.welmerel.buddy.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class GroupRecommendInfo implements Parcelable {
    private long gid;
    private String name;
    private String avatar;
    private String desc;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // gid is a long, so it must be read with readLong; reading it any other way would shift
        // every following string.
        dest.writeLong(this.gid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.desc);
    }

    protected GroupRecommendInfo(Parcel in) {
        this.gid = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.desc = in.readString();
    }

    /**
     * Android calls this to rebuild records from a Parcel.
     */
    public static final Parcelable.Creator<GroupRecommendInfo> CREATOR = new Parcelable.Creator<GroupRecommendInfo>() {
        @Override
        public GroupRecommendInfo createFromParcel(Parcel source) {
            return new GroupRecommendInfo(source);
        }

        @Override
        public GroupRecommendInfo[] newArray(int size) {
            return new GroupRecommendInfo[size];
        }
    };
}
