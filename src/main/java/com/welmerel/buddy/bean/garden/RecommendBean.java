/*
 * Recommendation group with an id, title, display mode and a list of content entries, made
 * Parcelable so that it and its nested content beans can be passed in Android Parcels. Each
 * class's Parcel constructor must read exactly the fields, types and order that its writeToParcel
 * writes. The content list is written with writeTypedList and rebuilt through
 * ContListBean.CREATOR, so the two classes must change in step.
 */
package com.welmerel.buddy.bean.garden;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class RecommendBean implements Parcelable {

    /**
     * Values compared with mode by RecommendResult lookups; mode 1 marks the group that
     * getHomeBanner returns.
     */
    public static final int MODE_BANANER = 1;
    public static final int MODE_NEWS = 2;
    public static final int MODE_CHOISE = 3;


    private int rcmdId;
    private String title;
    private int mode;

    private List<ContListBean> contList;

    /**
     * Because this constructor exists, Lombok adds no other, so code outside the package and
     * subclasses gets instances through CREATOR.
     */
    protected RecommendBean(Parcel in) {
        rcmdId = in.readInt();
        title = in.readString();
        mode = in.readInt();
        // Reads back the list that writeTypedList wrote; a null list written there comes back as
        // null.
        contList = in.createTypedArrayList(ContListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rcmdId);
        dest.writeString(title);
        dest.writeInt(mode);
        dest.writeTypedList(contList);
    }

    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel in) {
            return new RecommendBean(in);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };

    @Data
    public static class ContListBean implements Parcelable {

        /**
         * Reads the thirteen fields in the order writeToParcel writes them; moving one on either
         * side shifts every later value.
         */
        protected ContListBean(Parcel in) {
            origin = in.readInt();
            contId = in.readInt();
            coverImg = in.readString();
            // The flag travels as a single byte, 1 for true and 0 for false, matching the
            // writeByte call below.
            isVip = in.readByte() != 0;
            browseNum = in.readInt();
            contTitle = in.readString();
            contDesc = in.readString();
            contImg = in.readString();
            contUrl = in.readString();
            fileType = in.readInt();
            fileUrl = in.readString();
            fileSize = in.readInt();
            filePlayTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(origin);
            dest.writeInt(contId);
            dest.writeString(coverImg);
            dest.writeByte((byte) (isVip ? 1 : 0));
            dest.writeInt(browseNum);
            dest.writeString(contTitle);
            dest.writeString(contDesc);
            dest.writeString(contImg);
            dest.writeString(contUrl);
            dest.writeInt(fileType);
            dest.writeString(fileUrl);
            dest.writeInt(fileSize);
            dest.writeInt(filePlayTime);
        }

        public static final Creator<ContListBean> CREATOR = new Creator<ContListBean>() {
            @Override
            public ContListBean createFromParcel(Parcel in) {
                return new ContListBean(in);
            }

            @Override
            public ContListBean[] newArray(int size) {
                return new ContListBean[size];
            }
        };

        private int origin;
        private int contId;
        private String coverImg;
        private boolean isVip;
        private int browseNum;
        private String contTitle;
        private String contDesc;
        private String contImg;
        private String contUrl;
        private int fileType;
        private String fileUrl;
        private int fileSize;
        private int filePlayTime;
    }
}
