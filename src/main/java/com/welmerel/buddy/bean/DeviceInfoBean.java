package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class DeviceInfoBean {
    /**
     * device's SIM card ICCID
     */
    private String iccid;
    /**
     * device's imei
     */
    private String imei;
    /**
     * device's version
     */
    private String version;
}
