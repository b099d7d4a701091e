package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * A scanned Wi-Fi network. state 1 = already saved on the watch; connect = the phone is on it.
 */
@Data
public class WifiAllBean {

    private String ssid;
    private int state;
    private boolean connect;

    public WifiAllBean(String ssid, int state, boolean connect) {
        this.ssid = ssid;
        this.state = state;
        this.connect = connect;
    }
}
