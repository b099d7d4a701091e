/*
 * Network response whose payload is a single StoryBean in data.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class StoryBeanResult extends NetworkResult {

    private StoryBean data;


}
