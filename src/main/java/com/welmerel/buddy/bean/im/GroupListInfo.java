/*
 * Group list entry with Lombok accessors that travels between Android components as a Parcel;
 * writeToParcel and the protected Parcel constructor must handle fields in exactly the same order,
 * and CREATOR is the hook Android calls to rebuild single instances or allocate arrays of them.
 */
package com.welmerel.buddy.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class GroupListInfo implements Parcelable {
    private long gid;
    private String name;
    private String mediaId;
    private int type;
    private String ctime;
    private String desc;
    private int memberCount;
    private List<String> members;
    private boolean isJoin;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor.
     */
    public GroupListInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gid);
        dest.writeString(this.name);
        dest.writeString(this.mediaId);
        dest.writeInt(this.type);
        dest.writeString(this.ctime);
        dest.writeString(this.desc);
        dest.writeInt(this.memberCount);
        dest.writeStringList(this.members);
        // There is no boolean write used here, so isJoin goes out as a byte, 1 or 0, and comes
        // back true for any nonzero byte.
        dest.writeByte(this.isJoin ? (byte) 1 : (byte) 0);
    }

    protected GroupListInfo(Parcel in) {
        this.gid = in.readLong();
        this.name = in.readString();
        this.mediaId = in.readString();
        this.type = in.readInt();
        this.ctime = in.readString();
        this.desc = in.readString();
        this.memberCount = in.readInt();
        // createStringArrayList reads back what writeStringList wrote, as a new ArrayList.
        this.members = in.createStringArrayList();
        this.isJoin = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupListInfo> CREATOR = new Parcelable.Creator<GroupListInfo>() {
        @Override
        public GroupListInfo createFromParcel(Parcel source) {
            return new GroupListInfo(source);
        }

        @Override
        public GroupListInfo[] newArray(int size) {
            return new GroupListInfo[size];
        }
    };
}
