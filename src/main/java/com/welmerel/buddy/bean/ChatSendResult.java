/*
 * Reply envelope whose data holds a single msgId, boxed so that a missing value stays null.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class ChatSendResult extends NetworkResult {

    DataBean data;

    @Data
    public static class DataBean {

        private Integer msgId;
    }
}
