package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * The logged-in user, as returned by login/register/user info.
 */
@Data
public class UserBean {

    private String userId;
    private String username;                // JMessage IM user name
    private String accessToken;
    private long expiresIn;                 // seconds
    private String nickName;
    private String avatar;
    private String birthday;                // yyyy-MM-dd
    private int gender;                     // 1 male, 0 female
    private String industry;
    private String regionCode;
    private String cityCode;

    public boolean isMen() {
        return gender == 1;
    }
}
