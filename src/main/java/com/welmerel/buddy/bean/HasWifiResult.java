package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * Reply to habit and alarm changes. hasWifi false makes the screen show the Wi-Fi tip.
 */
@Data
public class HasWifiResult extends NetworkResult {

    /**
     * A reply without the flag reports true.
     */
    private boolean hasWifi = true;
}
