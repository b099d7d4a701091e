/*
 * Wraps a single image URL as a Parcelable so it can be written to and read back from a Parcel.
 */
package com.welmerel.buddy.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CircleRearImagBean implements Parcelable {
    private String imgUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null imgUrl is written as null and read back as null.
        dest.writeString(this.imgUrl);
    }

    protected CircleRearImagBean(Parcel in) {
        this.imgUrl = in.readString();
    }

    public static final Creator<CircleRearImagBean> CREATOR = new Creator<CircleRearImagBean>() {
        @Override
        public CircleRearImagBean createFromParcel(Parcel source) {
            return new CircleRearImagBean(source);
        }

        @Override
        public CircleRearImagBean[] newArray(int size) {
            return new CircleRearImagBean[size];
        }
    };
}
