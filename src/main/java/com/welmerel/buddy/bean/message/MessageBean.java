/*
 * Holds one message with its time in seconds; getMsgTimeMillls multiplies by 1000L, so 1700
 * seconds become 1700000 milliseconds.
 */
package com.welmerel.buddy.bean.message;

import lombok.Data;

@Data
public class MessageBean {

    private int msgId;
    private long msgTime;                   // seconds
    private int msgType;                    // 20 = SOS
    private String msgBody;
    private String messageTitle;
    private String deviceId;
    private MessageExtBean ext;

    public long getMsgTimeMillls() {
        return msgTime * 1000L;
    }
}
