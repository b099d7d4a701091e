package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * Real-name authentication status of the SIM in the watch.
 */
@Data
public class AuthStatusResult extends NetworkResult {

    DataBean data;

    /**
     * Without data there is no tip to show, so the SIM counts as authorized.
     */
    public boolean isAuth() {
        return data == null || data.isAuth();
    }

    @Data
    public static class DataBean {

        private boolean auth;
        private String content;             // tip shown when not authorized
    }
}
