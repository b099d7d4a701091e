/*
 * Adds a CircleCommentBean and an int position to NetworkResult, with accessors generated by
 * Lombok's @Data.
 */
package com.welmerel.buddy.bean.circle;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

@Data
public class CircleCommentDeleteResult extends NetworkResult {

    private CircleCommentBean commentBean;

    private int position;

}
