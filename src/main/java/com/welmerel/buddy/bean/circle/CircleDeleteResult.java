/*
 * Extends NetworkResult with one CircleBaseBottom field, with accessors generated by Lombok's
 * @Data.
 */
package com.welmerel.buddy.bean.circle;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

@Data
public class CircleDeleteResult extends NetworkResult {

    private CircleBaseBottom circleBase;

}
