/*
 * Extends NetworkResult with a data field holding a list of StoryBean entries.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class StoryResult extends NetworkResult {
    private List<StoryBean> data;
}
