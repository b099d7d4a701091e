/*
 * Extends NetworkResult with a nested DataBean that holds a comment id, plus a separate
 * CircleCommentBean field; Lombok generates accessors at both levels.
 */
package com.welmerel.buddy.bean.circle;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public class CircleCommentResult extends NetworkResult {

    private DataBean data;

    private CircleCommentBean commentBean;


    @Getter
    @Setter
    public static class DataBean {

        private int commentId;

    }
}
