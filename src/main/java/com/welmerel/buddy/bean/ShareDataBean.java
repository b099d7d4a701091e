/*
 * Holds what is needed to share one piece of content: id, URLs, title, logo, description, player
 * and article types, and a VIP flag. It travels between Android components as a Parcelable, Lombok
 * generates its accessors, and getImgUrlThumbnail derives a smaller image URL from the logo.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lombok.Data;

@Data
public class ShareDataBean implements Parcelable {

    private long contId;
    private String contentUrl;
    private String playerUrl;
    private String title;
    private String logo;
    private String des;
    private int playerType;
    private int articleType;
    private boolean isVip;


    /**
     * Appends a resize query for width 240 only when logo is non-empty and contains "oss-cn", so
     * "…oss-cn…/a.jpg" becomes "…oss-cn…/a.jpg?x-oss-process=image/resize,w_240". Any other logo,
     * including null or empty, is returned unchanged.
     */
    public String getImgUrlThumbnail() {
        if (!TextUtils.isEmpty(logo) && logo.contains("oss-cn")) {
            return   logo +  "?x-oss-process=image/resize,w_240";
        } else {
            return logo;
        }
    }

    /**
     * Leaves isVip at its default of false; the next constructor is the same except that it also
     * sets the flag.
     */
    public ShareDataBean(long contId, String contentUrl, String playerUrl, String title, String logo, String des, int playerType, int articleType) {
        this.contId = contId;
        this.contentUrl = contentUrl;
        this.playerUrl = playerUrl;
        this.title = title;
        this.logo = logo;
        this.des = des;
        this.playerType = playerType;
        this.articleType = articleType;
    }

    public ShareDataBean(long contId, String contentUrl, String playerUrl, String title, String logo, String des, int playerType, int articleType, boolean isVip) {
        this.contId = contId;
        this.contentUrl = contentUrl;
        this.playerUrl = playerUrl;
        this.title = title;
        this.logo = logo;
        this.des = des;
        this.playerType = playerType;
        this.articleType = articleType;
        this.isVip = isVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.contId);
        dest.writeString(this.contentUrl);
        dest.writeString(this.playerUrl);
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeString(this.des);
        dest.writeInt(this.playerType);
        dest.writeInt(this.articleType);
        // The flag travels as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
    }

    protected ShareDataBean(Parcel in) {
        this.contId = in.readLong();
        this.contentUrl = in.readString();
        this.playerUrl = in.readString();
        this.title = in.readString();
        this.logo = in.readString();
        this.des = in.readString();
        this.playerType = in.readInt();
        this.articleType = in.readInt();
        this.isVip = in.readByte() != 0;
    }

    public static final Creator<ShareDataBean> CREATOR = new Creator<ShareDataBean>() {
        @Override
        public ShareDataBean createFromParcel(Parcel source) {
            return new ShareDataBean(source);
        }

        @Override
        public ShareDataBean[] newArray(int size) {
            return new ShareDataBean[size];
        }
    };
}
