/*
 * Extends NetworkResult with a data field holding a list of StoryThemBean entries.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class StoryThemeResult extends NetworkResult {
    private List<StoryThemBean> data;
}
