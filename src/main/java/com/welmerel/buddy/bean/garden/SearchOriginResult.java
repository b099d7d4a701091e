/*
 * Wraps a single SearchBean page as the data of a NetworkResult response.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

/**
 * @Description 搜索Bean
 */
@Data
public class SearchOriginResult extends NetworkResult {
    private SearchBean data;

}
