/*
 * Holds device settings as plain fields with Lombok accessors; on/off settings are stored as ints,
 * and scene mode codes map to display labels.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * 功能：设备设置的bean
 **/
@Data
public class DeviceConfigBean {
    /**
     * Values for the int on/off settings, matching the 0/1 meaning given for the white list.
     */
    public static final int CONFIG_SELECT = 1;
    public static final int CONFIG_UN_SELECT = 0;

    /**
     * 	时区
     */
    private String timeZone;

    /**
     * 自动接听
     */
    private int autoAnswer;

    /**
     * 呼入呼叫电话陌生号码白名单, 0:否，1:是
     */
    private int whiteList;

    /**
     * 呼叫时开启定位
     */
    private int callLocation;

    /**
     * 关机前发送定位
     */
    private int powerOffLocation;

    /**
     * 低电保护
     */
    private int batteryProtect;

    /**
     * 场景模式
     * 标准（0)、 震动（1）、 静音（2）
     */
    private int sceneMode;

    public static final int SCENE_MODE_STANDARD = 0;
    public static final int SCENE_MODE_SHOCK = 1;
    public static final int SCENE_MODE_MUTE = 2;

    /**
     * Takes the code as a parameter, so it coexists with the generated int getter; codes other
     * than 0, 1 or 2 return an empty string.
     */
    public String getSceneMode(int sceneMode) {
        String temp = "";
        switch (sceneMode) {
            case SCENE_MODE_STANDARD:
                temp = "标准";
                break;
            case SCENE_MODE_SHOCK:
                temp = "震动";
                break;
            case SCENE_MODE_MUTE:
                temp = " 静音";
                break;
        }
        return temp;
    }

}
