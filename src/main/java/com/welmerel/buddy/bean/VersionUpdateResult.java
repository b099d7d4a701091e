package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class VersionUpdateResult extends NetworkResult {

    DataBean data;

    @Data
    public static class DataBean {

        private int status;                 // 0 no update, 1 update available, 2 update that must be taken
        private int versionCode;
        private String versionName;
        private String content;             // release notes
        private String downloadUrl;         // the package file
    }
}
