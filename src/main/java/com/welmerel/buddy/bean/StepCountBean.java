/*
 * Plain data holder for one device's step statistics over a date range: planned and actual steps,
 * distances, calories, goals, and the raw step entries as strings. Lombok generates its accessors;
 * unlike the recharge and share beans, it is not Parcelable.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class StepCountBean {


    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 计划步数
     */
    private int planValue;

    /**
     * 起始日期
     */
    private String fromDate;

    /**
     * 终止日期
     */
    private String toDate;

    /**
     * 总步数
     */
    private int stepValue;

    /**
     * 日常步数
     */
    private int dailyValue;

    /**
     * 里程
     */
    private int distance;

    /**
     * 平均里程
     */
    private int dailyDistance;

    /**
     * 消耗卡路里
     */
    private double calory;

    /**
     * 计划运动步数
     */
    private int goals;

    /**
     * 步数
     */
    private List<String> stepData;


}
