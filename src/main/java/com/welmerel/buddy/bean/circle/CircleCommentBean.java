/*
 * Holds one comment or reply on a circle post and passes it between Android components as a
 * Parcelable. Lombok's @Data generates the accessors. type is compared with TYPE_REPLY to tell
 * replies from top-level comments. commentDate is stored in seconds and converted to milliseconds
 * on request. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and CREATOR rebuilds instances from a Parcel.
 */
package com.welmerel.buddy.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * @Description: 朋友圈daoList集合中的 每一条数据的实体类
 */

@Data
public class CircleCommentBean  implements Parcelable {
    /** 评论  */
    public static final int TYPE_COMMENT = 0;
    /** 回复  */
    public static final int TYPE_REPLY = 1;

    private int id;
    /** 朋友圈id  */
    private int childRearId;
    /**
     * 0 评论 1回复
     */
    private int type;
    /**
     * 用户id
     */
    private String commentUserId;
    /**
     * 接受评论用户
     */
    private String  replyUserId;
    /**
     * 回复内容
     */
    private String content;

    /**
     * 评论用户名字
     */
    private String userName;
    /**
     *  被回复用户名字
     */
    private String replyName;

    /**
     * 用户头像
     */
    private String userAvater;

    /**
     * 评论时间
     */
    private long commentDate;

    public CircleCommentBean() {
    }

    /** 评论时间（秒）转换为毫秒 */
    public long getCommentDateMill(){
        // The multiplier is a long, so the result is computed in long; for example, 90 seconds
        // gives 90000 ms.
        return commentDate * 1000L;
    }

    public boolean isReply(){
        // Any type other than 1, including unexpected values, is treated as a plain comment.
        return type == TYPE_REPLY;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel layout, and the Parcel constructor reads in exactly
        // this sequence, so a field added or moved must be changed in both places.
        dest.writeInt(this.id);
        dest.writeInt(this.childRearId);
        dest.writeInt(this.type);
        dest.writeString(this.commentUserId);
        dest.writeString(this.replyUserId);
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.replyName);
        dest.writeString(this.userAvater);
        dest.writeLong(this.commentDate);
    }

    protected CircleCommentBean(Parcel in) {
        this.id = in.readInt();
        this.childRearId = in.readInt();
        this.type = in.readInt();
        this.commentUserId = in.readString();
        this.replyUserId = in.readString();
        this.content = in.readString();
        this.userName = in.readString();
        this.replyName = in.readString();
        this.userAvater = in.readString();
        this.commentDate = in.readLong();
    }

    public static final Creator<CircleCommentBean> CREATOR = new Creator<CircleCommentBean>() {
        @Override
        public CircleCommentBean createFromParcel(Parcel source) {
            return new CircleCommentBean(source);
        }

        @Override
        public CircleCommentBean[] newArray(int size) {
            return new CircleCommentBean[size];
        }
    };
}
