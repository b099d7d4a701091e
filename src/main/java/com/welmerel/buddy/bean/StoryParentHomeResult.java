/*
 * Response whose data object binds to the seven StoryParentHomeBean lists.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class StoryParentHomeResult extends NetworkResult {

    private StoryParentHomeBean data;//存放服务器返回来所有的配置信息
}
