package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class UserInfoResult extends NetworkResult {

    UserBean data;

    /**
     * Server time in milliseconds; the token expires at timestamp + expiresIn * 1000.
     */
    private long timestamp;
}
