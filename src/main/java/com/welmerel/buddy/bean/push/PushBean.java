/*
 * Parcelable push message carrying command, device, type code, timestamp and content. getId
 * derives a conversation key, and writeToParcel and the Parcel constructor must keep identical
 * field order.
 */
package com.welmerel.buddy.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.TimeUtils;

import lombok.Data;

@Data
public class PushBean implements Parcelable {

    /**
     * Type codes compared against type; only TYPE_CHAT gets a per-device key in getId.
     */
    public static final String TYPE_CHAT = "0";
    public static final String TYPE_SYSTEM = "1";
    public static final String TYPE_RECHARGE = "2";
    public static final String TYPE_IM_GROUP = "3";
    public static final String TYPE_LOCATION = "4";


    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
    private String cmd;
    private String deviceId;
    private String type;
    private long ts;
    private String content;
    private int origin = -1;
    private long contId = -1;


    /**
     * Chat messages key on type plus deviceId, so type "0" with deviceId "abc" gives "0abc"; other
     * types share one key per type.
     */
    public String getId() {
        //共用type，以deviceId作为聊天对象
        if (TYPE_CHAT.equals(this.type)) {
            return this.type + this.deviceId;
        }
        return this.type;
    }


    /**
     * Returns 0 when cmd is null or not numeric, printing the stack trace instead of throwing.
     */
    public int getCmdInt() {
        int i = 0;
        try {
            i = Integer.parseInt(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * ts is in seconds, so it is scaled to milliseconds; today shows a time, other days a date.
     */
    public String getTimeShowString() {
        if (TimeUtils.isToday(ts * 1000))
            return TimeUtils.formatTime(ts * 1000);
        else
            return TimeUtils.formatDate(ts * 1000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PushBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmd);
        dest.writeString(deviceId);
        dest.writeString(type);
        dest.writeLong(ts);
        dest.writeString(content);
        dest.writeInt(origin);
        dest.writeLong(contId);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing only one side shifts every later
     * field.
     */
    protected PushBean(Parcel in) {
        cmd = in.readString();
        deviceId = in.readString();
        type = in.readString();
        ts = in.readLong();
        content = in.readString();
        origin = in.readInt();
        contId = in.readLong();

    }
}
