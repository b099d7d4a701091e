/*
 * Network response carrying one ChildActBean record as its data.
 */
package com.welmerel.buddy.bean.gardenChild;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

/**
 * @Description 活动详情
 */
@Data
public class ChildDetailResult extends NetworkResult {
    ChildActBean data;

}
