/*
 * Server response that adds a list of school entries to NetworkResult's fields.
 */
package com.welmerel.buddy.bean.school;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class SchoolListResult extends NetworkResult {
    List<SchoolListBean> data;
}
