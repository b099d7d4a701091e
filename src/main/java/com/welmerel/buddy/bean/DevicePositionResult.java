/*
 * Network response whose data is a single device position, with plain accessors.
 */
package com.welmerel.buddy.bean;

public class DevicePositionResult extends NetworkResult {
    private DevicePositionBean data;

    public DevicePositionBean getData() {
        return data;
    }

    public void setData(DevicePositionBean data) {
        this.data = data;
    }
}
