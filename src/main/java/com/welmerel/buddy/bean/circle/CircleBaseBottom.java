/*
 * Holds the footer data of one circle post: location, publish time, counters, and child lists of
 * likers, images and comments. addComment and addLike create their list on first use and raise the
 * matching counter. The has* checks treat a null list like an empty one. getType picks the list or
 * detail footer type from isDetail.
 */
package com.welmerel.buddy.bean.circle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CircleBaseBottom extends CircleBase {
    private boolean show;
    private double lng;
    private double lat;
    private String city;
    private String address;
    private long publishDate;
    private int likeNum;
    private int readNum;
    private int commentNum;

    private boolean like;//点赞状态
    private boolean isDetail;//是否是详情界面，根据此属性来判断类型

    private List<CircleRearLikesBean> childRearLikes;
    private List<CircleRearImagBean> childRearImgs;
    private List<CircleCommentBean> childRearComments;

    /**
     * Only the inherited id and userId are set here; the child lists stay null until they are set
     * or first used by addComment or addLike.
     */
    public CircleBaseBottom(int id, String userId) {
        this.id = id;
        this.userId = userId;
    }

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
     * The stored value is multiplied by 1000 in long arithmetic, so 90 gives 90000.
     */
    public long getPublishDateMills() {
        return publishDate * 1000;
    }

    @Override
    public int getType() {
        return isDetail ? TYPE_DETAIL_BOTTOM : TYPE_BOTTOM;
    }

    /**
     * 返回完整地址
     */
    public String getAddressAll() {
        // city and address are joined with "·" only when both are non-empty. For example, city "A"
        // with address "B" gives "A·B", city alone gives "A", and neither gives "".
        StringBuffer result = new StringBuffer();
        if (!TextUtils.isEmpty(city)) {
            result.append(city);
            if (!TextUtils.isEmpty(address)) {
                result.append("·");
            }
        }
        if (!TextUtils.isEmpty(address)) {
            result.append(address);
        }
        return result.toString();
    }

    /**
     * 得到点赞用户名，以顿号分隔
     */
    public String getChildRearLikesString() {
        // Each name is followed by "、", and the last one is removed afterwards, so names X and Y
        // give "X、Y". A null or empty list gives "".
        if (childRearLikes == null) return "";
        StringBuffer likes = new StringBuffer();
        for (CircleRearLikesBean circleRearLikesBean : childRearLikes) {
            likes.append(circleRearLikesBean.getUserName()).append("、");
        }
        if (likes.length() > 0) {
            likes.deleteCharAt(likes.length() - 1);
        }
        return likes.toString();
    }

    public List<String> getChildRearLikesList() {
        // Avatars come back in liker order; with no likers the result is an empty list, not null.
        List<String> avaters = new ArrayList<>();
        if (childRearLikes != null) {
            for (CircleRearLikesBean circleRearLikesBean : childRearLikes) {
                avaters.add(circleRearLikesBean.getUserAvater());
            }
        }
        return avaters;
    }

    /**
     * There is no duplicate check; every call appends the bean and adds one to commentNum.
     */
    public void addComment(CircleCommentBean bean) {
        if (childRearComments == null) {
            childRearComments = new ArrayList<>();
        }
        childRearComments.add(bean);
        commentNum++;
    }

    public void deleteComment(int commentId) {
        if (childRearComments != null) {
            // Only the first comment with a matching id is removed, and break ends the scan before
            // the index shift caused by remove matters.
            for (int i = 0; i < childRearComments.size(); i++) {
                int id = childRearComments.get(i).getId();
                if (commentId == id) {
                    childRearComments.remove(i);
                    break;
                }
            }
            commentNum--;
        }
    }

    /**
     * The same user can be added more than once; two calls add two entries and raise likeNum by 2.
     */
    public void addLike(String userId, String userName, String userAvater) {
        if (childRearLikes == null) {
            childRearLikes = new ArrayList<>();
        }
        CircleRearLikesBean info = new CircleRearLikesBean();
        info.setUserId(userId);
        info.setUserName(userName);
        info.setUserAvater(userAvater);
        childRearLikes.add(info);
        likeNum++;
    }

    public void removeLike(String userId) {
        // A null or empty userId, or an absent list, leaves everything unchanged. Otherwise only
        // the first match is removed, and likeNum drops only when an entry was removed.
        if (TextUtils.isEmpty(userId)) return;
        if (childRearLikes == null) return;
        for (int i = 0; i < childRearLikes.size(); i++) {
            String id = childRearLikes.get(i).getUserId();
            if (userId.equals(id)) {
                childRearLikes.remove(i);
                likeNum--;
                return;
            }
        }
    }

    /**
     * Returns null when the image list is absent, but an empty list when it exists and is empty;
     * callers relying on hasImage see both cases as false.
     */
    public ArrayList<String> getImageList() {
        if (childRearImgs == null) {
            return null;
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (CircleRearImagBean vo : childRearImgs) {
                list.add(vo.getImgUrl());
            }
            return list;
        }
    }
}
