/*
 * Response for one story category: data is a JSON array here, so it maps to a list rather than a
 * nested object.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class StoryItemResult extends NetworkResult {

   /*
   *  "{\"code\":200,\"msg\":\"\",\"data\":[
   * {\"storyId\":5,\"name\":\"热门故事5\",\"storyPath\":\"test05\",\"img\":null},
   * {\"storyId\":6,\"name\":\"热门故事6\",\"storyPath\":\"test06\",\"img\":null},
   * {\"storyId\":7,\"name\":\"热门故事7\",\"storyPath\":\"test07\",\"img\":null}]}"
   * */

    private List<StoryBean> data;//存放服务器返回来一个类型的故事信息
}
