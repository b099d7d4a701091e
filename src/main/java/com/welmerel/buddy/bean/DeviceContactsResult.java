/*
 * Network response whose JSON data array is mapped by Gson onto a list of contact entries.
 */
package com.welmerel.buddy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * 功能：亲情号码返回结果集
 **/
@Data
public class DeviceContactsResult extends NetworkResult {

    @SerializedName("data")
    private List<DeviceContactsBean> familyBeanList;

}
