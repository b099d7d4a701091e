/*
 * Response wrapper whose payload is a list of expert columns; data stays null until assigned.
 */
package com.welmerel.buddy.bean.expert;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 专家栏目
 */
@ToString
@Data
public class ExpertColumnResult extends NetworkResult {


    List<ExpertColumnBean> data;

}
