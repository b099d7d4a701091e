/*
 * Subscription payload with an int id and a hasWifi flag initialised to true.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class SubscribeBean {
    private int subscribeId;
    private boolean hasWifi = true;
}
