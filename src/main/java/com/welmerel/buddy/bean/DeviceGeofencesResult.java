/*
 * Network response whose data field carries a device's geofence list.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceGeofencesResult extends NetworkResult {

    private List<DeviceGeofencesBean> data;


}
