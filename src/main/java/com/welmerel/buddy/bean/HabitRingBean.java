/*
 * Describes one reminder voice by type, name and audio url, plus a play level that marks whether
 * it is playing, and can be passed through a Parcel.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class HabitRingBean implements Parcelable {

    /**
     * 语音类型
     */
    private int voiceType;

    /**
     * 语音名称
     */
    private String voiceName;

    /**
     * 语音url
     */
    private String voiceUrl;

    /**
     * 播放状态，大于 0 表示播放中
     */
    private int playLevel;

    /**
     * Any positive playLevel counts as playing: 2 gives true, while 0 or a negative value gives
     * false.
     */
    public boolean isPlay() {
        return playLevel > 0;
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor, or values land in the wrong
        // fields.
        dest.writeInt(voiceType);
        dest.writeString(voiceName);
        dest.writeString(voiceUrl);
        dest.writeInt(playLevel);
    }

    public static final Parcelable.Creator<HabitRingBean> CREATOR = new Parcelable.Creator<HabitRingBean>() {
        @Override
        public HabitRingBean createFromParcel(Parcel in) {
            return new HabitRingBean(in);
        }

        @Override
        public HabitRingBean[] newArray(int size) {
            return new HabitRingBean[size];
        }
    };

    /**
     * Reads back in exactly the order writeToParcel wrote: int, string, string, int.
     */
    protected HabitRingBean(Parcel in) {
        voiceType = in.readInt();
        voiceName = in.readString();
        voiceUrl = in.readString();
        playLevel = in.readInt();
    }
}
