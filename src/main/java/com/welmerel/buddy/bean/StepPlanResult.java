/*
 * Network response wrapper whose data payload pairs a device id with a plan value.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class StepPlanResult extends NetworkResult {

    private DataBean data;

    @Data
    public static class DataBean {
        private String deviceId;
        private int planValue;
    }
}
