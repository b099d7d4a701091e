/*
 * Network response whose data is a list of device holders, held by reference.
 */
package com.welmerel.buddy.bean;

import java.util.List;

public class DeviceHolderResult extends NetworkResult {
    private List<DeviceHolderBean> data;

    public List<DeviceHolderBean> getData() {
        return data;
    }

    public void setData(List<DeviceHolderBean> data) {
        this.data = data;
    }
}
