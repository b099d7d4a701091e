/*
 * Groups the home-page story sections: one featured item plus five lists, each named after its key
 * in the response.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class StoryHomeBean {
    private StoryBean todayChoice;
    private List<StoryBean> hotStory;
    private List<StoryBean> historyStory;
    private List<StoryBean> originalStory;
    private List<StoryBean> fairyStory;
    private List<StoryBean> pictureStory;

}
