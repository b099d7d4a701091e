/*
 * Models a network response whose payload is one user's profile for the circle feature, with the
 * payload kept in the nested DataBean. The outer class adds only the data field to NetworkResult.
 * DataBean stores the raw profile values and turns its numeric gender code into a single boolean.
 */
package com.welmerel.buddy.bean.circle;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * 圈子用户信息
 */

public class CircleUserInfoResult extends NetworkResult {

    /**
     * Stays null until setData assigns it, so callers should check it before reading any profile
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Lombok still generates equals, hashCode and toString here, but it skips every getter and
     * setter because the class already declares them by hand.
     */
    @Data
    public static class DataBean {

        private String birthday;

        private String regionCode;

        /**
         * Raw numeric code; only the value 1 carries meaning in this class, through isMen.
         */
        private int gender;

        private String nickName;

        private String cityCode;

        private String industry;

        private String avatar;

        private String backdropImgUrl;

        private String userId;

        /**
         * Has no empty-list default, so it stays null until a setter assigns it.
         */
        private List<String> childRearImgs;


        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackdropImgUrl(String backdropImgUrl) {
            this.backdropImgUrl = backdropImgUrl;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setChildRearImgs(List<String> childRearImgs) {
            this.childRearImgs = childRearImgs;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public int getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getIndustry() {
            return industry;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackdropImgUrl() {
            return backdropImgUrl;
        }

        public String getUserId() {
            return userId;
        }

        public List<String> getChildRearImgs() {
            return childRearImgs;
        }

        /**
         * Compares the code with 1 exactly, so 1 returns true while 0, 2 or any other code returns
         * false.
         */
        public boolean isMen() {
            return gender == 1;
        }

    }
}
