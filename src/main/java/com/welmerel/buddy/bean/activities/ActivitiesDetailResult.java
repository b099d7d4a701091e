/*
 * Wraps a network response whose payload is a single activity, returned by getData.
 */
package com.welmerel.buddy.bean.activities;

import com.welmerel.buddy.bean.NetworkResult;

/**
 * 描述：获取活动详情类
 */
public class ActivitiesDetailResult extends NetworkResult {

    public ActivitiesBean data;

    public ActivitiesBean getData() {
        return data;
    }
}
