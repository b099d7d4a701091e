/*
 * Network result whose payload is a single NewsBean, with Lombok accessors.
 */
package com.welmerel.buddy.bean.news;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

@Data
public class NewsDetailResult extends NetworkResult {

    NewsBean data;
}
