/*
 * Push message adding coordinates, address, accuracy and battery to the shared PushBean fields.
 */
package com.welmerel.buddy.bean.push;

import lombok.Data;

@Data
public class DeviceStatusPushBean extends PushBean {

    private double lat;
    private double lng;
    private String address;
    private int accuracy;
    private int battery;
}
