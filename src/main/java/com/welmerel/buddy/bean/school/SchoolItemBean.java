/*
 * Describes one school entry in a list and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the fields in the same fixed order,
 * and CREATOR uses that constructor to rebuild instances. The thumbnail getters derive URLs
 * through AppUtils.
 */
package com.welmerel.buddy.bean.school;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.AppUtils;

import lombok.Data;

@Data
public class SchoolItemBean implements Parcelable {
    private int id;
    private String name;
    private String imgUrl;
    private String banner;
    private String logo;
    private String summary;
    private int clickNum;
    private int releaseNum;
    private String contentTitle;
    private long contentDate;
    /**
     * Boxed so it can be null, which is why it is parceled with writeValue rather than a primitive
     * write.
     */
    private Boolean isFollow;

    private int distance;
    private int page;

    /**
     * Recomputed from imgUrl on every call, so it follows later changes to imgUrl.
     */
    public String getImgThumb(){
        return AppUtils.toThumbUrl(imgUrl);
    }

    /**
     * Leaves imgUrl, contentTitle, contentDate, distance and page at null or zero.
     */
    public SchoolItemBean(int id, String name, String banner, String logo, String summary, int clickNum, int releaseNum, Boolean isFollow) {
        this.id = id;
        this.name = name;
        this.banner = banner;
        this.logo = logo;
        this.summary = summary;
        this.clickNum = clickNum;
        this.releaseNum = releaseNum;
        this.isFollow = isFollow;
    }

    public String getBannerThum() {
        return AppUtils.toBannerThumbUrl(banner);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; a field added in only one
        // place shifts every later read onto the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.banner);
        dest.writeString(this.logo);
        dest.writeString(this.summary);
        dest.writeInt(this.clickNum);
        dest.writeInt(this.releaseNum);
        dest.writeString(this.contentTitle);
        dest.writeLong(this.contentDate);
        dest.writeValue(this.isFollow);
        dest.writeInt(this.distance);
        dest.writeInt(this.page);
    }

    protected SchoolItemBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.banner = in.readString();
        this.logo = in.readString();
        this.summary = in.readString();
        this.clickNum = in.readInt();
        this.releaseNum = in.readInt();
        this.contentTitle = in.readString();
        this.contentDate = in.readLong();
        // readValue returns Object, hence the cast; a null written above reads back as null.
        this.isFollow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.distance = in.readInt();
        this.page = in.readInt();
    }

    /**
     * Android reads this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SchoolItemBean> CREATOR = new Parcelable.Creator<SchoolItemBean>() {
        @Override
        public SchoolItemBean createFromParcel(Parcel source) {
            return new SchoolItemBean(source);
        }

        @Override
        public SchoolItemBean[] newArray(int size) {
            return new SchoolItemBean[size];
        }
    };
}
