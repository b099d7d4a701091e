/*
 * Extends NetworkResult with a package-private list of CircleBean, with accessors generated by
 * Lombok's @Data.
 */
package com.welmerel.buddy.bean.circle;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class CircleResult extends NetworkResult{

    List<CircleBean>data;
}
