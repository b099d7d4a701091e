/*
 * Network response whose data is a list of SearchBean pages rather than one.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * @Description 搜索列表 Bean
 */
@Data
public class SearchResult extends NetworkResult {
    private List<SearchBean> data;

}
