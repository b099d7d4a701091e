/*
 * A network response whose data field carries the list of prize records.
 */
package com.welmerel.buddy.bean.activities;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class PrizeResult extends NetworkResult {

    List<PrizeBean> data;

}
