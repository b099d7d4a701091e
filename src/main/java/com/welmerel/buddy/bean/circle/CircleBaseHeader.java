/*
 * Header row of a circle post carrying the poster's name, avatar and text, and it reports
 * TYPE_HEAD. One constructor fills the user fields and the other fills id and userId. As a
 * Parcelable, it round-trips only userName, userAvater, content and userId, in that order. id is
 * not written, so a header rebuilt from a parcel has id 0.
 */
package com.welmerel.buddy.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CircleBaseHeader extends CircleBase implements Parcelable {

    private String userName;
    private String userAvater;
    private String content;

    /**
     * id is not set by this constructor and keeps its default of 0.
     */
    public CircleBaseHeader(String userName, String userAvater, String userId) {
        this.userName = userName;
        this.userAvater = userAvater;
        this.userId = userId;
    }

    public CircleBaseHeader(int id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    @Override
    public int getType() {
        return TYPE_HEAD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userAvater);
        dest.writeString(this.content);
        dest.writeString(this.userId);
    }

    /**
     * Used only through CREATOR; the reads mirror writeToParcel one for one.
     */
    protected CircleBaseHeader(Parcel in) {
        this.userName = in.readString();
        this.userAvater = in.readString();
        this.content = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<CircleBaseHeader> CREATOR = new Creator<CircleBaseHeader>() {
        @Override
        public CircleBaseHeader createFromParcel(Parcel source) {
            return new CircleBaseHeader(source);
        }

        @Override
        public CircleBaseHeader[] newArray(int size) {
            return new CircleBaseHeader[size];
        }
    };
}
