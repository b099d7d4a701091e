/*
 * Holds one theme record: an int id, a title and two image URL strings. Implementing Parcelable
 * lets it be passed through Android Parcels, and Lombok's @Data supplies the accessors.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class StoryThemBean implements Parcelable {
    private int themeId;
    private String title;
    private String imgUrl;
    private String thumbImgUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first, then the three strings. The Parcel constructor must read them back in
     * exactly this order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(themeId);
        parcel.writeString(title);
        parcel.writeString(imgUrl);
        parcel.writeString(thumbImgUrl);
    }

    public static final Creator<StoryThemBean> CREATOR = new Creator<StoryThemBean>() {
        @Override
        public StoryThemBean createFromParcel(Parcel parcel) {
            return new StoryThemBean(parcel);
        }

        @Override
        public StoryThemBean[] newArray(int i) {
            return new StoryThemBean[i];
        }
    };

    /**
     * CREATOR calls this to rebuild the bean, reading fields in writeToParcel's order.
     */
    protected StoryThemBean(Parcel parcel) {
        this.themeId = parcel.readInt();
        this.title = parcel.readString();
        this.imgUrl = parcel.readString();
        this.thumbImgUrl = parcel.readString();
    }
}
