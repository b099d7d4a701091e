/*
 * Response wrapper whose payload is a single expert column, with Lombok-generated accessors.
 */
package com.welmerel.buddy.bean.expert;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;
import lombok.ToString;

/**
 * 专家栏目
 */
@ToString
@Data
public class ExpertColumnDetailResult extends NetworkResult {


    ExpertColumnBean data;

}
