/*
 * Describes one expert column entry and can be passed between Android components as a Parcelable.
 * Lombok's @Data supplies the plain accessors, and the extra getters turn the stored image and
 * banner URLs into thumbnail URLs through AppUtils. writeToParcel and the Parcel constructor must
 * list the fields in the same order, because Parcel data is read back by position only.
 */
package com.welmerel.buddy.bean.expert;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.AppUtils;

import java.util.Arrays;

import lombok.Data;

/**
 * 专家栏目
 */
@Data
public class ExpertColumnBean implements Parcelable {

    /**
     * Builds a minimal entry for audio playback: it sets the title, the audio URL and the play
     * state, and fixes id at 0. Every other field keeps its default of null, 0 or false.
     */
    public ExpertColumnBean(String recordTitle, String audioUrl, int sate) {
        this.title = recordTitle;
        this.audioUrl = audioUrl;
        this.isPlay = sate;
        this.id = 0;
    }

    private int id;
    private String title;
    private String desc;
    private int type;
    private String imgUrl;
    private String bennerUrl;
    private String audioUrl;
    private String audioTime;
    private String contentUrl;
    private long fileSize;
    private int playNum;
    private String[] expectLabels;
    /**
     * Play state as an int, copied from the constructor's sate argument.
     */
    private int isPlay;
    private boolean isVip;
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Works out the thumbnail URL again on each call, since the result is never cached.
     */
    public String getImgUrlThum() {
        return AppUtils.toImageThumbUrl(imgUrl);
    }

    public String getBennerUrlThumb() {
        return AppUtils.toBannerThumbUrl(bennerUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order and stores the boolean as a byte of 1 or 0, since
     * this order is what the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.type);
        dest.writeString(this.imgUrl);
        dest.writeString(this.bennerUrl);
        dest.writeString(this.audioUrl);
        dest.writeString(this.audioTime);
        dest.writeString(this.contentUrl);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.playNum);
        // A null array is written as a marker and comes back as null from createStringArray.
        dest.writeStringArray(this.expectLabels);
        dest.writeInt(this.isPlay);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
    }

    public ExpertColumnBean() {
    }

    /**
     * Reads each value in the order writeToParcel wrote it. Moving or adding a field on only one
     * side shifts every read that follows.
     */
    protected ExpertColumnBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.type = in.readInt();
        this.imgUrl = in.readString();
        this.bennerUrl = in.readString();
        this.audioUrl = in.readString();
        this.audioTime = in.readString();
        this.contentUrl = in.readString();
        this.fileSize = in.readLong();
        this.playNum = in.readInt();
        this.expectLabels = in.createStringArray();
        this.isPlay = in.readInt();
        // Any non-zero byte is read back as true.
        this.isVip = in.readByte() != 0;
    }

    /**
     * Android uses this Creator to rebuild entries; newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<ExpertColumnBean> CREATOR = new Creator<ExpertColumnBean>() {
        @Override
        public ExpertColumnBean createFromParcel(Parcel source) {
            return new ExpertColumnBean(source);
        }

        @Override
        public ExpertColumnBean[] newArray(int size) {
            return new ExpertColumnBean[size];
        }
    };
}
