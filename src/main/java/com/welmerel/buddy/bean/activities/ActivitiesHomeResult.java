/*
 * Wraps the home-screen activity response, whose payload holds two activity lists, alert and roll.
 */
package com.welmerel.buddy.bean.activities;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：首页活动列表返回</p>
 */
public class ActivitiesHomeResult extends NetworkResult {
    private DataBean data;

    /**
     * Returns null, not an empty list, when the response carried no data.
     */
    public List<ActivitiesBean> getRunList() {
        return data == null ? null : data.roll;
    }

    /**
     * Never returns null: with no data or an empty roll list it gives an empty list, otherwise
     * each roll entry's title in order.
     */
    public ArrayList<String> getRunStringList(){
        ArrayList<String> list = new ArrayList<>();
        if(data!=null && data.roll!=null && data.roll.size()>0){
            for(ActivitiesBean bean : data.roll){
                list.add(bean.getTitle());
            }
        }
        return list;
    }

    public List<ActivitiesBean> getDialogActivityList() {
        return data == null ? null : data.alert;
    }

    public static class DataBean {
        public List<ActivitiesBean> alert;
        public List<ActivitiesBean> roll;
    }
}
