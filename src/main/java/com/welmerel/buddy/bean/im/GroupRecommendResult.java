/*
 * Network response whose data holds a list of recommended group records.
 */
package com.welmerel.buddy.bean.im;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class GroupRecommendResult extends NetworkResult {
    private List<GroupRecommendInfo> data;
}
