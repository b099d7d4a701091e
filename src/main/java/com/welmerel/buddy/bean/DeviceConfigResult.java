/*
 * Network response whose data payload is the device settings bean.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class DeviceConfigResult extends NetworkResult {

    private DeviceConfigBean data;

}
