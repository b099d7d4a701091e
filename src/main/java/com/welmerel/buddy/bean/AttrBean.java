/*
 * Holds an attribute's id and name and makes it Parcelable so Android can pass it between
 * components.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class AttrBean implements Parcelable {

    private String id;
    private String attrName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.attrName);
    }

    /**
     * Reads id, then attrName, which is the order writeToParcel writes them; the two must change
     * together.
     */
    protected AttrBean(Parcel in) {
        this.id = in.readString();
        this.attrName = in.readString();
    }

    public static final Creator<AttrBean> CREATOR = new Creator<AttrBean>() {
        @Override
        public AttrBean createFromParcel(Parcel source) {
            return new AttrBean(source);
        }

        @Override
        public AttrBean[] newArray(int size) {
            return new AttrBean[size];
        }
    };
}
