/*
 * Holds the id, name and avatar of a user who liked a circle post, and passes it through a Parcel.
 * writeToParcel and the Parcel constructor handle the three strings in the same order, which must
 * stay aligned.
 */
package com.welmerel.buddy.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * @Description: 朋友圈点赞用户的基本信息
 */

@Data
public class CircleRearLikesBean implements Parcelable{
   private String userId;

    /**
     * 用户名字
     */
   private String userName;

    /**
     * 用户头像
     */
    private String userAvater;


    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes the default one.
     */
    public CircleRearLikesBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvater);
    }

    protected CircleRearLikesBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvater = in.readString();
    }

    public static final Creator<CircleRearLikesBean> CREATOR = new Creator<CircleRearLikesBean>() {
        @Override
        public CircleRearLikesBean createFromParcel(Parcel source) {
            return new CircleRearLikesBean(source);
        }

        @Override
        public CircleRearLikesBean[] newArray(int size) {
            return new CircleRearLikesBean[size];
        }
    };
}
