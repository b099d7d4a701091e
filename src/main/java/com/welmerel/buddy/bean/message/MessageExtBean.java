package com.welmerel.buddy.bean.message;

import lombok.Data;

/**
 * Extra data of a message, e.g. the SOS position.
 */
@Data
public class MessageExtBean {

    private double lat;
    private double lng;
}
