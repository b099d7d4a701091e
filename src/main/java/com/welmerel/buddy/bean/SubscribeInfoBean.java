/*
 * Record with three int fields plus date and content URL strings. Implementing Parcelable lets it
 * be passed through Android Parcels, and Lombok's @Data supplies the accessors.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class SubscribeInfoBean implements Parcelable {
    private int subscribe;
    private int subscribeId;
    private int status;
    private String subscribeDate;
    private String contentUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes subscribe, subscribeId and status, then the two strings. The Parcel constructor reads
     * the same sequence, so adding or reordering a field means changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(subscribe);
        parcel.writeInt(subscribeId);
        parcel.writeInt(status);
        parcel.writeString(subscribeDate);
        parcel.writeString(contentUrl);
    }

    public static final Creator<SubscribeInfoBean> CREATOR = new Creator<SubscribeInfoBean>() {
        @Override
        public SubscribeInfoBean createFromParcel(Parcel parcel) {
            return new SubscribeInfoBean(parcel);
        }

        @Override
        public SubscribeInfoBean[] newArray(int i) {
            return new SubscribeInfoBean[i];
        }
    };

    /**
     * CREATOR.createFromParcel calls this; each read must match the corresponding write in
     * writeToParcel.
     */
    protected SubscribeInfoBean(Parcel parcel) {
        this.subscribe = parcel.readInt();
        this.subscribeId = parcel.readInt();
        this.status = parcel.readInt();
        this.subscribeDate = parcel.readString();
        this.contentUrl = parcel.readString();
    }
}
