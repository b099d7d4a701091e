package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class VersionUpdateResult extends NetworkResult {

    DataBean data;

    @Data
    public static class DataBean {

        private int status;                 // 0 no update, > 0 update available
    }
}
