/*
 * Holds the parent-side home sections; unlike StoryHomeBean it has no single featured item and
 * adds recommend and benner lists.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class StoryParentHomeBean {


    /*"benner":[{"storyId":3,"name":null,"storyPath":"1","img":"2","size":"3","time":"4"},
  {"storyId":6,"name":null,"storyPath":"1","img":"3","size":"2","time":"4"}],
  "hotStory":[{"storyId":4,"name":null,"storyPath":"3","img":"1","size":"5","time":"6"},
  {"storyId":5,"name":null,"storyPath":"3","img":"4","size":"5","time":"7"}],"originalStory":[],
  "pictureStory":[{"storyId":8,"name":null,"storyPath":"2","img":"2","size":"7","time":"3"}],
  "historyStory":[{"storyId":9,"name":null,"storyPath":"4","img":"1","size":"6","time":"3"}],
  "fairyStory":[{"storyId":7,"name":null,"storyPath":"1","img":"3","size":"8","time":"4"}]
  }*/

    private List<StoryBean> recommend;
    /**
     * Named to match the benner key in the sample, so renaming it breaks the match; an empty array
     * such as originalStory gives an empty list, and a missing key leaves null.
     */
    private List<StoryBean> benner;
    private List<StoryBean> hotStory;
    private List<StoryBean> originalStory;
    private List<StoryBean> pictureStory;
    private List<StoryBean> historyStory;
    private List<StoryBean> fairyStory;
}
