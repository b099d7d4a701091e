/*
 * Wraps a NetworkResult response whose data holds one SchoolListBean.
 */
package com.welmerel.buddy.bean.school;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

@Data
public class SchoolDetailResult extends NetworkResult{
    SchoolListBean data;
}
