/*
 * Models one chat message for display and for passing between Android components as a Parcel. Type
 * and state constants classify the message. Helper getters turn raw fields into display values: a
 * cached time label, a duration label, a play-icon frame and a preview tag. writeToParcel and the
 * Parcel constructor share one field order. showTime is not parceled, so it is rebuilt on its
 * first request after unparceling.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.TimeUtils;

import lombok.Data;

/**
 * Describe : 聊天消息类
 */
@Data
public class ChatBean implements Parcelable {
    public static final int TYPE_TEXT = 0;            // 文字类型
    public static final int TYPE_VOLCE = 1;           // 语音类型
    public static final int TYPE_FACIAL = 2;           // 表情类型

    public static final int STATE_UPLOAD = 1;                 // 上传中
    public static final int STATE_UPLOAD_FAIL = 2;            // 上传失败
    public static final int STATE_DOWNLOAD = 3;               // 下载中
    public static final int STATE_DOWNLOAD_FAIL = 4;          // 下载失败
    public static final int STATE_SUCCESS = 5;                // 上传下载成功

    /**
     * Boxed so it can be null; writeValue and readValue carry that null through the Parcel.
     */
    private Integer msgId;
    /**
     * Stored in seconds. getMsgTimeMillis multiplies it by 1000, so 1700000000 becomes
     * 1700000000000 ms.
     */
    private long msgTime;
    private int msgType;
    private String msgBody;
    private String id;
    private String deviceId;
    private int duration;               // 语音时长
    private boolean mySend = false;
    private boolean read;
    private String savePath;
    private long modifyTime;
    private int playLevel;              // 播放图标控制
    private int state;                  // 状态
    private String showTime;            // 显示的时间 聊天列表显示

    public long getMsgTimeMillis() {
        return msgTime * 1000L;
    }

    /**
     * Builds the label once and caches it in showTime: time only when the message is from today,
     * date and time otherwise. Later calls return the cached string even if msgTime changes.
     */
    public String getTimeShowString() {
        if (TextUtils.isEmpty(showTime)) {
            if (TimeUtils.isToday(getMsgTimeMillis()))
                showTime = TimeUtils.formatTime(getMsgTimeMillis());
            else
                showTime = TimeUtils.formatDateTime(getMsgTimeMillis());
        }
        return showTime;
    }

    public String getDurationString() {
        // Zero yields an empty string; 5 yields 5''.
        return duration == 0 ? "" : (duration + "''");
    }

    public int getPlayLevelDrawableRes() {
        int playLevelRes;
        // Levels 1 and 2 pick their own frames. Any other value, including 0 and 3, falls to the
        // third frame. Each frame has a mine or other variant chosen by mySend.
        switch (playLevel) {
            case 1:
                playLevelRes = isMySend() ? R.mipmap.img_chat_my_play1 : R.mipmap.img_chat_other_play1;
                break;
            case 2:
                playLevelRes = isMySend() ? R.mipmap.img_chat_my_play2 : R.mipmap.img_chat_other_play2;
                break;
            default:
                playLevelRes = isMySend() ? R.mipmap.img_chat_my_play3 : R.mipmap.img_chat_other_play3;
                break;
        }
        return playLevelRes;
    }

    public String getTypeRes() {
        String typeStr = "";
        // Text and unknown types give an empty tag.
        switch (msgType) {
            case TYPE_VOLCE:
                typeStr = "[语音]";
                break;
            case TYPE_FACIAL:
                typeStr = "[表情]";
                break;
        }
        return typeStr;
    }

    /**
     * True only for the two failure states. isStateProgress covers the two in-progress states, and
     * STATE_SUCCESS or 0 matches neither.
     */
    public boolean isStateReload() {
        return state == STATE_DOWNLOAD_FAIL || state == STATE_UPLOAD_FAIL;
    }

    public boolean isStateProgress() {
        return state == STATE_DOWNLOAD || state == STATE_UPLOAD;
    }


    public ChatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.msgId);
        dest.writeLong(this.msgTime);
        dest.writeInt(this.msgType);
        dest.writeString(this.msgBody);
        dest.writeString(this.id);
        dest.writeString(this.deviceId);
        dest.writeInt(this.duration);
        // Booleans go as single bytes; the constructor treats any nonzero byte as true.
        dest.writeByte(this.mySend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeString(this.savePath);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.playLevel);
        dest.writeInt(this.state);
    }

    protected ChatBean(Parcel in) {
        this.msgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.msgTime = in.readLong();
        this.msgType = in.readInt();
        this.msgBody = in.readString();
        this.id = in.readString();
        this.deviceId = in.readString();
        this.duration = in.readInt();
        this.mySend = in.readByte() != 0;
        this.read = in.readByte() != 0;
        this.savePath = in.readString();
        this.modifyTime = in.readLong();
        this.playLevel = in.readInt();
        this.state = in.readInt();
    }

    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel source) {
            return new ChatBean(source);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };
}
