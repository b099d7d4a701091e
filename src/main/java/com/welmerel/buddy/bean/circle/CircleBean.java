/*
 * Holds one social-feed moment with its likes, images and comments, and can be written to a Parcel
 * so Android components can pass it between them. For list display it splits into a header item,
 * an optional image item and a bottom item. The add helpers grow a list and raise its counter
 * together. The date getters turn the publish time from seconds into milliseconds before
 * formatting, and the month-day text is cached after its first use.
 */
package com.welmerel.buddy.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welmerel.buddy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Describe:朋友圈动态
 */
@Data
public class CircleBean implements Parcelable {


    private int id;
    private String userId;
    private String userName;
    private String userAvater;
    private String content;//文本内容
    private boolean show;//是否展示
    private double lng;
    private double lat;

    private String city;
    private String address;//地址

    private long publishDate;//发布时间
    private int likeNum;//点赞数量
    private int readNum;//阅读数量
    private int commentNum;//评论数量

    private boolean like;//是否点赞
    private List<CircleRearLikesBean> childRearLikes;//点赞列表
    private List<CircleRearImagBean> childRearImgs;//图片列表
    private List<CircleCommentBean> childRearComments;//评论列表

    /**
     * Cache for getDateFormatMD; it is not written to the parcel, so a recreated bean formats it
     * again on first use.
     */
    private String mFormatMonthDay;

    public boolean hasImage() {
        return childRearImgs != null && childRearImgs.size() > 0;
    }

    public boolean hasComment() {
        return childRearComments != null && childRearComments.size() > 0;
    }

    public boolean hasLiker() {
        return childRearLikes != null && childRearLikes.size() > 0;
    }

    /**
     * publishDate is held in seconds, so 90 becomes 90000 milliseconds.
     */
    public long getPublishDateMills() {
        return publishDate * 1000;
    }

    /**
     * City "A" and address "B" give "A.B"; a null or empty address adds neither the dot nor its
     * text.
     */
    public String getAddressAll() {
        StringBuffer addressAll = new StringBuffer();
        if (!TextUtils.isEmpty(city)) {
            addressAll.append(city);
        }
        if (!TextUtils.isEmpty(address)) {
            addressAll.append(".");
            addressAll.append(address);
        }
        return addressAll.toString();
    }

    /**
     * Names are joined with "、", as in "Ann、Bob": every name is followed by the separator, and the
     * last character is then deleted to drop the trailing one. An empty list gives "".
     */
    public String getChildRearLikesString() {
        if (childRearLikes == null) {
            return "";
        }
        StringBuffer likeUserName = new StringBuffer();
        for (CircleRearLikesBean likeBean : childRearLikes) {
            likeUserName.append(likeBean.getUserName());
            likeUserName.append("、");
        }
        if (likeUserName.length() > 0)
            likeUserName.deleteCharAt(likeUserName.length() - 1);
        return likeUserName.toString();
    }

    /**
     * Creates the comment list on first use, then appends and raises commentNum so the counter
     * passed to the bottom item follows the list.
     */
    public void addComment(CircleCommentBean commentBean) {
        if (childRearComments == null) {
            childRearComments = new ArrayList<>();
        }
        childRearComments.add(commentBean);

        commentNum++;
    }

    /**
     * Removes only the first comment whose id matches; breaking right after remove stops the loop
     * from walking the shifted list.
     */
    public void deleteComment(int id) {
        if (childRearComments != null) {
            for (int i = 0; i < childRearComments.size(); i++) {
                if (id == childRearComments.get(i).getId()) {
                    childRearComments.remove(i);
                    break;
                }
            }

            commentNum--;
        }
    }

    /**
     * Appends a new like bean that holds only the id and name. No check is made for an earlier
     * like by the same user, so likeNum rises on each call.
     */
    public void addLike(String userId, String userName) {
        if (childRearLikes == null) {
            childRearLikes = new ArrayList<>();
        }
        CircleRearLikesBean toBeLike = new CircleRearLikesBean();
        toBeLike.setUserId(userId);
        toBeLike.setUserName(userName);
        childRearLikes.add(toBeLike);

        likeNum++;
    }

    /**
     * A null or empty user id, or a missing like list, returns before likeNum is touched;
     * otherwise the first like with that user id is removed.
     */
    public void removeLike(String userId) {
        if (TextUtils.isEmpty(userId) || childRearLikes == null) {
            return;
        }

        for (int i = 0; i < childRearLikes.size(); i++) {
            if (userId.equals(childRearLikes.get(i).getUserId())) {
                childRearLikes.remove(i);
                break;
            }
        }

        likeNum--;
    }

    /**
     * Same rule as the image item: null when no image list is set, empty when the list is empty.
     */
    public ArrayList<String> getImageList() {
        ArrayList<String> list = null;
        if (childRearImgs != null) {
            list = new ArrayList<>();
            for (CircleRearImagBean imagBean : childRearImgs) {
                list.add(imagBean.getImgUrl());
            }
        }
        return list;
    }

    /**
     * Builds the items for feed display, with the detail flag off.
     */
    public List<CircleBase> getCircleBase() {
        return getCircleBase(false);
    }

    /**
     * Returns two items, header then bottom, or three when hasImage is true, with the image item
     * between them. The image item gets this bean's own list object through its Lombok setter, so
     * later changes to that list show in both.
     */
    public List<CircleBase> getCircleBase(boolean isDetail) {
        List<CircleBase> list = new ArrayList<>();

        CircleBaseHeader header = new CircleBaseHeader(id, userId);
        header.setContent(content);
        header.setUserAvater(userAvater);
        header.setUserName(userName);

        list.add(header);

        if (hasImage()) {
            CircleBaseImage image = new CircleBaseImage(id, userId);
            image.setChildRearImgs(childRearImgs);

            list.add(image);
        }

        CircleBaseBottom bottom = new CircleBaseBottom(id, userId);
        bottom.setAddress(address);
        bottom.setCommentNum(commentNum);
        bottom.setLikeNum(likeNum);
        bottom.setReadNum(readNum);
        bottom.setLike(like);
        bottom.setLat(lat);
        bottom.setLng(lng);
        bottom.setCity(city);
        bottom.setShow(show);

        bottom.setPublishDate(publishDate);
        bottom.setChildRearComments(childRearComments);
        bottom.setChildRearLikes(childRearLikes);
        // The detail flag is the only value that differs between the feed and detail forms of
        // these items.
        bottom.setDetail(isDetail);
        list.add(bottom);

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel is read back by position, so the field order here must match the reading
        // constructor exactly; each boolean travels as one byte.
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvater);
        dest.writeString(this.content);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeLong(this.publishDate);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.readNum);
        dest.writeInt(this.commentNum);
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        dest.writeList(this.childRearLikes);
        dest.writeTypedList(this.childRearImgs);
        dest.writeList(this.childRearComments);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. The like and comment lists are created
     * empty before readList fills them, and the image list is rebuilt through CircleRearImagBean's
     * creator.
     */
    protected CircleBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvater = in.readString();
        this.content = in.readString();
        this.show = in.readByte() != 0;
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.city = in.readString();
        this.address = in.readString();
        this.publishDate = in.readLong();
        this.likeNum = in.readInt();
        this.readNum = in.readInt();
        this.commentNum = in.readInt();
        this.like = in.readByte() != 0;
        this.childRearLikes = new ArrayList<CircleRearLikesBean>();
        in.readList(this.childRearLikes, CircleRearLikesBean.class.getClassLoader());
        this.childRearImgs = in.createTypedArrayList(CircleRearImagBean.CREATOR);
        this.childRearComments = new ArrayList<CircleCommentBean>();
        in.readList(this.childRearComments, CircleCommentBean.class.getClassLoader());
    }

    /**
     * Formats once and keeps the text. A failure stores "", which counts as empty, so the next
     * call tries formatting again.
     */
    public String getDateFormatMD() {
        if (TextUtils.isEmpty(mFormatMonthDay)) {
            try {
                mFormatMonthDay = TimeUtils.formatMonthDay(new Date(getPublishDateMills()));
            } catch (Exception e) {
                e.printStackTrace();
                mFormatMonthDay = "";
            }
        }

        return mFormatMonthDay;
    }

    /**
     * 获取月份
     */
    public CharSequence getDateMonth() {
        // Calendar.getInstance uses the device's default time zone, so month, day and year follow
        // local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPublishDateMills());

        // Calendar.MONTH 从 0 开始
        String showTxt = String.format("%02d月", calendar.get(Calendar.MONTH) + 1);
        return showTxt;
    }

    /**
     * 获取日
     */
    public String getDateDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPublishDateMills());

        // Pads to two digits, so day 7 gives "07".
        String showTxt = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        return showTxt;
    }

    /**
     * 获取某年
     */
    public String getDateYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPublishDateMills());

        // Pads the year to four digits and appends the 年 suffix.
        String showTxt = String.format("%04d年", calendar.get(Calendar.YEAR));
        return showTxt;
    }

    /**
     * Android uses this to rebuild beans from a parcel and to size arrays of them.
     */
    public static final Creator<CircleBean> CREATOR = new Creator<CircleBean>() {
        @Override
        public CircleBean createFromParcel(Parcel source) {
            return new CircleBean(source);
        }

        @Override
        public CircleBean[] newArray(int size) {
            return new CircleBean[size];
        }
    };
}
