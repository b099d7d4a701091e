/*
 * Pairs a device holder with a push message, with Lombok-generated accessors.
 */
package com.welmerel.buddy.bean;

import com.welmerel.buddy.bean.push.PushBean;

import lombok.Data;

@Data
public class DeviceMessageBean {
    DeviceHolderBean holderBean;
    PushBean chatBean;
}
