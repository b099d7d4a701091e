/*
 * Network response whose data carries a list of group message records.
 */
package com.welmerel.buddy.bean.im;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class GroupMessageResult extends NetworkResult {
    private List<GroupMessageInfo> data;
}
