/*
 * Gson fills data with the response's list of Wi-Fi entries; equals and hashCode skip
 * NetworkResult's fields.
 */
package com.welmerel.buddy.bean;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceWifiResult extends NetworkResult {
    ArrayList<DeviceWifiBean> data;
}
