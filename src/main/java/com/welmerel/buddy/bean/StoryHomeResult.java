/*
 * Wraps the home-page response: its data object binds to StoryHomeBean by field name, as the
 * sample below shows; code and msg sit beside data but are not declared here.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class StoryHomeResult extends NetworkResult {
    /*
    "{\"code\":200,\"msg\":\"\",\"data\":{\"todayChoice\":{\"storyId\":7,\"name\":\"热门故事7\",\"storyPath\":\"test07\",\"img\":null},
    * \"hotStory\":[{\"storyId\":1,\"name\":\"热门故事1\",\"storyPath\":\"test01\",\"img\":null}],
    * \"historyStory\":[{\"storyId\":6,\"name\":\"热门故事6\",\"storyPath\":\"test06\",\"img\":null}]
    * ,\"originalStory\":[{\"storyId\":2,\"name\":\"热门故事2\",\"storyPath\":\"test02
    *         \
    * ":null}],\"fairyStory\":[{\"storyId\":3,\"name\":\"热门故事3
    * \",\"storyPath\":\"test03\",\"img\":null}],\"pictureStory\":[{\"storyId\":4,\"name\":\"热门故事4\",\"storyPath\":\"test04\",\"img\":null}]}}"
    *
    * */
    private StoryHomeBean data;//存放服务器返回来所有的配置信息
}
