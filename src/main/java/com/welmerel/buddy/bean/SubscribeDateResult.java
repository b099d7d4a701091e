/*
 * Extends NetworkResult with a data field holding a plain list of strings.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class SubscribeDateResult extends NetworkResult {
    private List<String> data;
}
