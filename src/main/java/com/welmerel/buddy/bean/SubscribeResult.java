/*
 * Extends NetworkResult with a data field holding one SubscribeBean.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class SubscribeResult extends NetworkResult {
    private SubscribeBean data;
}
