/*
 * Wraps a NetworkResult response whose data holds one SchoolHomeBean.
 */
package com.welmerel.buddy.bean.school;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

@Data
public class SchoolHomeResult extends NetworkResult{
    SchoolHomeBean data;

}
