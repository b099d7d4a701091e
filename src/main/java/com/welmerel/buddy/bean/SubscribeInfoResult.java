/*
 * Extends NetworkResult with a data field holding one SubscribeInfoBean.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class SubscribeInfoResult extends NetworkResult {
    private SubscribeInfoBean data;
}
