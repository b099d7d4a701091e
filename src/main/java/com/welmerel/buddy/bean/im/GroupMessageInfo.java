/*
 * Group message record with Lombok accessors that is passed between Android components as a
 * Parcel; writeToParcel and the protected Parcel constructor mirror each other field by field, and
 * CREATOR is what Android calls to rebuild a record or allocate an array of them.
 */
package com.welmerel.buddy.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class GroupMessageInfo implements Parcelable {
    private int msgId;
    private int gid;
    private int msgType;
    private String groupName;
    private String groupAvatar;
    private String nickName;
    private String userAvatar;
    private String username;
    private String msgNote;
    private int msgTimeStamp;
    private int auditStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in declaration order; any field added must be written and read at
     * the same position, or every later value is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgId);
        dest.writeInt(this.gid);
        dest.writeInt(this.msgType);
        dest.writeString(this.groupName);
        dest.writeString(this.groupAvatar);
        dest.writeString(this.nickName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.username);
        dest.writeString(this.msgNote);
        dest.writeInt(this.msgTimeStamp);
        dest.writeInt(this.auditStatus);
    }

    /**
     * Reads in the same order writeToParcel used; as the only declared constructor, it also means
     * Java supplies no default one, so outside code gets instances through CREATOR.
     */
    protected GroupMessageInfo(Parcel in) {
        this.msgId = in.readInt();
        this.gid = in.readInt();
        this.msgType = in.readInt();
        this.groupName = in.readString();
        this.groupAvatar = in.readString();
        this.nickName = in.readString();
        this.userAvatar = in.readString();
        this.username = in.readString();
        this.msgNote = in.readString();
        this.msgTimeStamp = in.readInt();
        this.auditStatus = in.readInt();
    }

    public static final Parcelable.Creator<GroupMessageInfo> CREATOR = new Parcelable.Creator<GroupMessageInfo>() {
        @Override
        public GroupMessageInfo createFromParcel(Parcel source) {
            return new GroupMessageInfo(source);
        }

        @Override
        public GroupMessageInfo[] newArray(int size) {
            return new GroupMessageInfo[size];
        }
    };
}
