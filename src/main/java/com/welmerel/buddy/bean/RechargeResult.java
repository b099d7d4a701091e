/*
 * Response wrapper whose data field holds a single RechargeBean with the recharge information.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

/**
 获取充值信息, 返回值
 */
@Data
public class RechargeResult extends NetworkResult {

    private RechargeBean data;
}
