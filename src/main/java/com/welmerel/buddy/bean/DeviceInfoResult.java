/*
 * Network response wrapping one device's ICCID, IMEI and version.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class DeviceInfoResult extends NetworkResult {
    private DeviceInfoBean data;
}
