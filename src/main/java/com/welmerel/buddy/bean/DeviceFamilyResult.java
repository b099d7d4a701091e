/*
 * Network response carrying the device's family member list as its data.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class DeviceFamilyResult extends NetworkResult {

    private List<DeviceFamilyBean> data;

}
