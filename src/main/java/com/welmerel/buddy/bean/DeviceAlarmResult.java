/*
 * Network result whose data holds the list of DeviceAlarmBean.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class DeviceAlarmResult extends NetworkResult {

    List<DeviceAlarmBean> data;
}
