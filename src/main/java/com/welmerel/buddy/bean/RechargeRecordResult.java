/*
 * Response wrapper whose data field holds a list of RechargeBean recharge records.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class RechargeRecordResult extends NetworkResult {

    private List<RechargeBean> data;

}
