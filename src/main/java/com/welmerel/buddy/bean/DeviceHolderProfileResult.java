/*
 * Network response wrapping one holder profile as its data.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class DeviceHolderProfileResult extends NetworkResult {

    private DeviceHolderProfileBean data;
}
