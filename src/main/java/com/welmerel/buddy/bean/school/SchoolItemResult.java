/*
 * Wraps a NetworkResult response whose data holds a list of SchoolItemBean entries.
 */
package com.welmerel.buddy.bean.school;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class SchoolItemResult extends NetworkResult{

    List<SchoolItemBean> data;
}
