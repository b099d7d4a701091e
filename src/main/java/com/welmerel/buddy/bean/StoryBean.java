/*
 * Story record that travels between Android components as a Parcelable, with Lombok supplying its
 * accessors. Its fields are written to a Parcel in a fixed order and read back in that same order.
 * Its attribute list is carried as typed AttrBean entries. Helper getters derive thumbnail URLs
 * and a millisecond play length from the stored fields.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.AppUtils;

import java.util.List;

import lombok.Data;

/**
 * Lombok adds getters and setters for every field, and equals, hashCode and toString over all of
 * them; the hand-written getters below sit alongside these generated ones.
 */
@Data
public class StoryBean implements Parcelable {
    public static final int PLAY_STATE_STOP = 0;
    public static final int PLAY_STATE_START = 1;

    private long id;

    private long storyId;

    private String title;

    private String audioUrl;

    private int subscribe;

    private String subscribeId;

    private String playTime;

    private int musicTime;

    private int status;

    private int isPlay;

    private String imgPath;

    private String audioPath;

    private String storyThemeName;

    private String bennerImgUrl;

    private String imgUrl;

    private String thumbImgUrl;

    private String audioTime;

    private String voiceType;

    private String subscribeDate;

    private int playNum;

    private long updateDate;

    private List<AttrBean> attrList;



    public StoryBean() {
    }

    /**
     * Builds the same result as getImgUrlThumb: both pass imgUrl to AppUtils.getImgThumbUrl.
     */
    public String getImgThumb(){
        return AppUtils.getImgThumbUrl(imgUrl);
    }

    /**
     * Play length in milliseconds.
     */
    public int getTime() {
        // Treats musicTime as seconds, so 90 gives 90000; int arithmetic overflows once musicTime
        // is above 2147483.
        return musicTime * 1000;
    }

    public String getBennerImgUrlThumb() {
        return AppUtils.getBannerThumbUrl(bennerImgUrl);
    }

    public String getImgUrlThumb() {
        return AppUtils.getImgThumbUrl(imgUrl);
    }



    /**
     * The long subscribeId is stored as text, so 42 becomes "42"; every field not passed in keeps
     * its default of 0 or null.
     */
    public StoryBean(long subscribeId, int subscribe, String subscribeDate, int status, String title) {
        this.subscribeId = subscribeId + "";
        this.subscribe = subscribe;
        this.subscribeDate = subscribeDate;
        this.status = status;
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in StoryBean(Parcel) field for field; a
        // change to one side without the other shifts every later value.
        dest.writeLong(this.id);
        dest.writeLong(this.storyId);
        dest.writeString(this.title);
        dest.writeString(this.audioUrl);
        dest.writeInt(this.subscribe);
        dest.writeString(this.subscribeId);
        dest.writeString(this.playTime);
        dest.writeInt(this.musicTime);
        dest.writeInt(this.status);
        dest.writeInt(this.isPlay);
        dest.writeString(this.imgPath);
        dest.writeString(this.audioPath);
        dest.writeString(this.storyThemeName);
        dest.writeString(this.bennerImgUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.thumbImgUrl);
        dest.writeString(this.audioTime);
        dest.writeString(this.voiceType);
        dest.writeString(this.subscribeDate);
        dest.writeInt(this.playNum);
        dest.writeLong(this.updateDate);
        // Android writes a null list as a -1 count, and createTypedArrayList turns that back into
        // null, so a null attrList survives the round trip.
        dest.writeTypedList(this.attrList);
    }

    protected StoryBean(Parcel in) {
        this.id = in.readLong();
        this.storyId = in.readLong();
        this.title = in.readString();
        this.audioUrl = in.readString();
        this.subscribe = in.readInt();
        this.subscribeId = in.readString();
        this.playTime = in.readString();
        this.musicTime = in.readInt();
        this.status = in.readInt();
        this.isPlay = in.readInt();
        this.imgPath = in.readString();
        this.audioPath = in.readString();
        this.storyThemeName = in.readString();
        this.bennerImgUrl = in.readString();
        this.imgUrl = in.readString();
        this.thumbImgUrl = in.readString();
        this.audioTime = in.readString();
        this.voiceType = in.readString();
        this.subscribeDate = in.readString();
        this.playNum = in.readInt();
        this.updateDate = in.readLong();
        // AttrBean.CREATOR rebuilds each element, so AttrBean must itself be Parcelable.
        this.attrList = in.createTypedArrayList(AttrBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to unparcel a StoryBean or to allocate StoryBean
     * arrays.
     */
    public static final Creator<StoryBean> CREATOR = new Creator<StoryBean>() {
        @Override
        public StoryBean createFromParcel(Parcel source) {
            return new StoryBean(source);
        }

        @Override
        public StoryBean[] newArray(int size) {
            return new StoryBean[size];
        }
    };
}
