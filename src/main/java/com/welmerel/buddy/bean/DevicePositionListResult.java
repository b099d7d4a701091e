/*
 * Network response whose data is a list of device positions, stored and returned by reference
 * without copying.
 */
package com.welmerel.buddy.bean;

import java.util.List;

public class DevicePositionListResult extends NetworkResult {
    private List<DevicePositionBean> data;

    public List<DevicePositionBean> getData() {
        return data;
    }

    public void setData(List<DevicePositionBean> data) {
        this.data = data;
    }
}
