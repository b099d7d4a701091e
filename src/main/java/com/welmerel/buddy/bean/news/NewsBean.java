/*
 * Models one news item with its image list and attribute labels, and lets it pass between Android
 * components as a Parcelable. Three helper getters reshape the nested lists: a comma-joined label
 * string, the first image URL, and ImageInfo items for the nine-grid view. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Each nested class has its own
 * matching pair and a CREATOR, and the outer class uses those CREATORs for its lists.
 */
package com.welmerel.buddy.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class NewsBean implements Parcelable {

    private int id;
    private String title;
    private String desc;
    private String newsUrl;
    private int type;                       // 0 text only, 1 one image, 2 image grid
    private int readNum;
    private int likeNum;
    private int commentNum;
    private int readStatus;                 // client-side: 0 unknown, 1 read, 2 unread
    private boolean audio;
    private String sharedImage;
    private List<NewsImgsBean> newsImgs;
    private List<NewsAttrsBean> newsAttrs;

    public NewsBean() {
    }

    /**
     * Attribute names joined with commas, e.g. "A,B"; "" when there are none.
     */
    public String getNewsAttrsLabels() {
        // When newsAttrs is null the loop is skipped and "" is returned; an empty list gives the
        // same result.
        StringBuilder labels = new StringBuilder();
        if (newsAttrs != null) {
            for (NewsAttrsBean attr : newsAttrs) {
                // The comma goes before every name except the first, so the names A, B and C give
                // "A,B,C" with no trailing comma.
                if (labels.length() > 0) {
                    labels.append(",");
                }
                // StringBuilder appends a null attrName as the text "null".
                labels.append(attr.getAttrName());
            }
        }
        return labels.toString();
    }

    /**
     * URL of the first image, or null when there is none.
     */
    public String getFirstImage() {
        // An empty list is treated the same as a null one.
        if (newsImgs != null && newsImgs.size() > 0) {
            // Returns the full-size URL, not the thumbnail.
            return newsImgs.get(0).getImgUrl();
        }
        return null;
    }

    /**
     * Images for the nine-grid view and the preview; null when newsImgs is null.
     */
    public ArrayList<ImageInfo> getImageInfoList() {
        // Stays null when newsImgs is null, but an empty newsImgs gives an empty list, so callers
        // must handle both cases.
        ArrayList<ImageInfo> list = null;
        if (newsImgs != null) {
            list = new ArrayList<>();
            for (NewsImgsBean img : newsImgs) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(img.getImgUrl());
                imageInfo.setThumbnailUrl(img.getImgUrlThumbnail());
                list.add(imageInfo);
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes define the parcel layout. The Parcel constructor reads the fields back in
        // exactly this order, so a field added or moved here must change there too.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.newsUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.readNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.readStatus);
        // audio is stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.audio ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharedImage);
        // Each element is written through its own writeToParcel; a null list is written as a
        // marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.newsImgs);
        dest.writeTypedList(this.newsAttrs);
    }

    /**
     * Mirrors writeToParcel field by field; reading one field out of order would shift every later
     * value.
     */
    protected NewsBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
        this.newsUrl = in.readString();
        this.type = in.readInt();
        this.readNum = in.readInt();
        this.likeNum = in.readInt();
        this.commentNum = in.readInt();
        this.readStatus = in.readInt();
        this.audio = in.readByte() != 0;
        this.sharedImage = in.readString();
        this.newsImgs = in.createTypedArrayList(NewsImgsBean.CREATOR);
        this.newsAttrs = in.createTypedArrayList(NewsAttrsBean.CREATOR);
    }

    /**
     * Android rebuilds NewsBean objects, and arrays of them, from a Parcel through this static
     * field.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    /**
     * One image of a news item, with a full-size URL and a thumbnail URL, parcelled as two strings
     * in that order.
     */
    @Data
    public static class NewsImgsBean implements Parcelable {

        private String imgUrl;
        private String imgUrlThumbnail;

        public NewsImgsBean() {
        }

        /**
         * One URL serves as both the image and its thumbnail.
         */
        public NewsImgsBean(String url) {
            this.imgUrl = url;
            this.imgUrlThumbnail = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes imgUrl first, then imgUrlThumbnail, matching the order NewsImgsBean(Parcel)
            // reads.
            dest.writeString(this.imgUrl);
            dest.writeString(this.imgUrlThumbnail);
        }

        protected NewsImgsBean(Parcel in) {
            this.imgUrl = in.readString();
            this.imgUrlThumbnail = in.readString();
        }

        public static final Creator<NewsImgsBean> CREATOR = new Creator<NewsImgsBean>() {
            @Override
            public NewsImgsBean createFromParcel(Parcel source) {
                return new NewsImgsBean(source);
            }

            @Override
            public NewsImgsBean[] newArray(int size) {
                return new NewsImgsBean[size];
            }
        };
    }

    /**
     * One label of a news item: its name, which getNewsAttrsLabels joins, and a color.
     */
    @Data
    public static class NewsAttrsBean implements Parcelable {

        private String attrName;
        private String rgbColor;            // hex without '#', e.g. "FF0000"

        public NewsAttrsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes attrName, then rgbColor, the order NewsAttrsBean(Parcel) reads them.
            dest.writeString(this.attrName);
            dest.writeString(this.rgbColor);
        }

        protected NewsAttrsBean(Parcel in) {
            this.attrName = in.readString();
            this.rgbColor = in.readString();
        }

        /**
         * NewsBean's Parcel constructor uses this to rebuild the newsAttrs elements.
         */
        public static final Creator<NewsAttrsBean> CREATOR = new Creator<NewsAttrsBean>() {
            @Override
            public NewsAttrsBean createFromParcel(Parcel source) {
                return new NewsAttrsBean(source);
            }

            @Override
            public NewsAttrsBean[] newArray(int size) {
                return new NewsAttrsBean[size];
            }
        };
    }
}
