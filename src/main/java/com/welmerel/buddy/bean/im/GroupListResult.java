/*
 * Network response whose data holds a list of group entries.
 */
package com.welmerel.buddy.bean.im;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class GroupListResult extends NetworkResult {
    private List<GroupListInfo> data;
}
