/*
 * Network response whose data is a flat list of recommendation content entries, without the
 * grouping by mode that RecommendBean adds.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class RecommendListResult extends NetworkResult {

    private List<RecommendBean.ContListBean> data;

    public void setData(List<RecommendBean.ContListBean> data) {
        this.data = data;
    }

    public List<RecommendBean.ContListBean> getData() {
        return data;
    }
}
