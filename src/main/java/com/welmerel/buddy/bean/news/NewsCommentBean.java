/*
 * Lombok data holder for a news comment's id, reply user and type.
 */
package com.welmerel.buddy.bean.news;

import lombok.Data;

@Data
public class NewsCommentBean {

    private int commentId;
    private String replyUserId;
    private int type;
}
