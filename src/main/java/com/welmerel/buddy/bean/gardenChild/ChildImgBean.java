/*
 * Describes one image by address and pixel size, and can travel between Android components as a
 * Parcelable; a thumbnail address is derived from imgUrl.
 */
package com.welmerel.buddy.bean.gardenChild;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.AppUtils;

import lombok.Data;

/**
 * @Description 图片
 */
@Data
public class ChildImgBean implements Parcelable {

    private String imgUrl;
    private int width;
    private int height;

    /**
     * Recomputed on each call through AppUtils.getThumbnailUrl.
     */
    public String getImgUrlThumbnail(){
        return AppUtils.getThumbnailUrl(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Must read imgUrl, width and height in the same order writeToParcel writes them.
     */
    protected ChildImgBean(Parcel in) {
        this.imgUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Static creator Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ChildImgBean> CREATOR = new Creator<ChildImgBean>() {
        @Override
        public ChildImgBean createFromParcel(Parcel source) {
            return new ChildImgBean(source);
        }

        @Override
        public ChildImgBean[] newArray(int size) {
            return new ChildImgBean[size];
        }
    };
}
