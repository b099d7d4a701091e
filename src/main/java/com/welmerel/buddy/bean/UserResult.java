package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * Reply to bind, follow, unbind, unfollow and holder profile updates.
 */
@Data
public class UserResult extends NetworkResult {

    DataBean data;

    @Data
    public static class DataBean {

        private String deviceId;
        private String userId;
        private String name;
        private boolean isAdmin;
    }
}
