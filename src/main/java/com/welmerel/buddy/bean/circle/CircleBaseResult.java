/*
 * Response wrapper that carries a moment feed both as layout items and as whole beans.
 */
package com.welmerel.buddy.bean.circle;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class CircleBaseResult extends NetworkResult {

    List<CircleBase> data;
    List<CircleBean> beanList;

}
