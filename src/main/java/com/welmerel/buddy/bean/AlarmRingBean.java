/*
 * Describes one alarm ring together with its client-side playback state. It is parcelled field by
 * field, in the order writeToParcel writes and the Parcel constructor reads. playState is
 * parcelled as well, so a ring handed to another screen keeps its state.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class AlarmRingBean implements Parcelable {

    private int id;
    private String name;
    private String ringUrl;
    private int type;                       // 0 built-in, 1 server ring, 2 user recording
    private int playState;                  // client-side: 0 idle, 1 preparing, 2 playing

    public AlarmRingBean() {
    }

    /**
     * True while preparing or playing.
     */
    public boolean isPlay() {
        // Any nonzero state counts, so both 1 (preparing) and 2 (playing) report true, and a ring
        // shows as playing while it is still preparing.
        return playState != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.ringUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.playState);
    }

    protected AlarmRingBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.ringUrl = in.readString();
        this.type = in.readInt();
        this.playState = in.readInt();
    }

    public static final Creator<AlarmRingBean> CREATOR = new Creator<AlarmRingBean>() {
        @Override
        public AlarmRingBean createFromParcel(Parcel source) {
            return new AlarmRingBean(source);
        }

        @Override
        public AlarmRingBean[] newArray(int size) {
            return new AlarmRingBean[size];
        }
    };
}
