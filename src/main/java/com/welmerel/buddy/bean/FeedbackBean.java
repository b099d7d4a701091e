/*
 * Feedback option read from JSON "suggestId" and "content". The check field keeps its own JSON
 * name and starts false when built with the constructor.
 */
package com.welmerel.buddy.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

//反馈数据类
@Data
public class FeedbackBean {
    //反馈项目类型
    @SerializedName("suggestId")
    private int type;
    //反馈项目名称
    @SerializedName("content")
    private String name;
    //是否选中
    private boolean check;

    public FeedbackBean(int reportType, String reportName) {
        this.type = reportType;
        this.name = reportName;
    }
}
