/*
 * Carries one activity record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the twelve fields in declaration order, and the Parcel constructor reads
 * them back in that same order, so the two must change together. Getters and setters come from
 * Lombok.
 */
package com.welmerel.buddy.bean.gardenChild;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.AppUtils;

import lombok.Data;

@Data
public class ChildActBean implements Parcelable {

    private int itemId;
    private String num;
    private String title;
    private String typeName;
    private int browse;
    private String coverUrl;
    private String videoUrl;
    private int videoSize;
    private int videoPlay;
    private String orgName;
    private String content;
    private String contUrl;

    /**
     * Builds a record from the text and link fields only; itemId, browse, videoSize and videoPlay
     * stay 0, and the other strings stay null.
     */
    public ChildActBean(String title, String coverUrl, String content, String contUrl) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.content = content;
        this.contUrl = contUrl;
    }

    /**
     * Computed on each call from coverUrl via AppUtils.getSmallImageUrl.
     */
    public String getCoverUrlSmall(){
        return AppUtils.getSmallImageUrl(coverUrl);
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        dest.writeString(this.num);
        dest.writeString(this.title);
        dest.writeString(this.typeName);
        dest.writeInt(this.browse);
        dest.writeString(this.coverUrl);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.videoSize);
        dest.writeInt(this.videoPlay);
        dest.writeString(this.orgName);
        dest.writeString(this.content);
        dest.writeString(this.contUrl);
    }

    /**
     * Reads ints and strings in the exact sequence writeToParcel wrote them; one mismatch would
     * shift every later field.
     */
    protected ChildActBean(Parcel in) {
        this.itemId = in.readInt();
        this.num = in.readString();
        this.title = in.readString();
        this.typeName = in.readString();
        this.browse = in.readInt();
        this.coverUrl = in.readString();
        this.videoUrl = in.readString();
        this.videoSize = in.readInt();
        this.videoPlay = in.readInt();
        this.orgName = in.readString();
        this.content = in.readString();
        this.contUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ChildActBean> CREATOR = new Parcelable.Creator<ChildActBean>() {
        @Override
        public ChildActBean createFromParcel(Parcel source) {
            return new ChildActBean(source);
        }

        @Override
        public ChildActBean[] newArray(int size) {
            return new ChildActBean[size];
        }
    };
}
