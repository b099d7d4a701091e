/*
 * Network response carrying one device's habit statistics in a nested DataBean, whose fields
 * follow the JSON shape shown in its comment.
 */
package com.welmerel.buddy.bean;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceHabitStatisticsResult extends NetworkResult {


    /**
     * data : {"completeNum":0,"todayNum":0,"level":0,"completeDaysNum":0,"desc":""}
     */

    private DataBean data;

    /**
     * Static nested, so it can be created without an enclosing result instance.
     */
    @Data
    public static class DataBean {
        /**
         * completeNum : 0
         * todayNum : 0
         * level : 0
         * completeDaysNum : 0
         * desc :
         */

        private int completeNum;
        private int todayNum;
        private int level;
        private int completeDaysNum;
        private String desc;
    }
}
