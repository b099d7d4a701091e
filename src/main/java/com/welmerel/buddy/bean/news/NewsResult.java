/*
 * Network result whose payload is a list of NewsBean items.
 */
package com.welmerel.buddy.bean.news;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class NewsResult extends NetworkResult {

    List<NewsBean> data;
}
