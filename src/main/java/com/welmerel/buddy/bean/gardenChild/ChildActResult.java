/*
 * Network response carrying a list of ChildActBean activity records as its data.
 */
package com.welmerel.buddy.bean.gardenChild;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * @Description 一些活动
 */
@Data
public class ChildActResult extends NetworkResult {
    List<ChildActBean> data;

}
