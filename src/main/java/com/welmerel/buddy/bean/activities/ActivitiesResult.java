/*
 * Wraps an activity-check response holding a list, of which only the first entry is consulted.
 */
package com.welmerel.buddy.bean.activities;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

/**
 * <p>描述：首页活动检测的返回</p>
 */
public class ActivitiesResult extends NetworkResult {

    public List<ActivitiesBean> data;

    /**
     * Null for a missing or empty list; in that case isInActivityTime answers false.
     */
    public ActivitiesBean getDateBean(){
        if(data==null || data.size()==0) return null;
        return data.get(0);
    }

    /**
     * 是否在活动期间
     */
    public boolean isInActivityTime(){
        if(data==null || data.size()==0) return false;
        return data.get(0).isInActivityTime();
    }

}
