package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class LocationPeriodResult extends NetworkResult {

    DataBean data;

    /**
     * Also sent as it is (Gson) when the period is saved.
     */
    @Data
    public static class DataBean {

        private String startTime;           // HH:mm
        private String endTime;             // HH:mm
        private String repeatExpression;    // e.g. "0111110"
        private int freq;                   // seconds
        private int state;                  // 1 on, 0 off

        public boolean isStatusOpen() {
            return state == 1;
        }
    }
}
