/*
 * Network response holding recommendation groups, with a lookup of the first group whose mode
 * matches.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class RecommendResult extends NetworkResult {


    private List<RecommendBean> data;

    public void setData(List<RecommendBean> data) {
        this.data = data;
    }

    public List<RecommendBean> getData() {
        return data;
    }

    /**
     * 通过mode值，获取指定的推荐
     */
    public RecommendBean getRecommedByMode(int mode){
        // Null or empty data returns null, as does a list with no matching mode, so callers must
        // handle null.
        if(data == null||data.size() == 0){
            return null;
        }
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getMode() == mode){
                return data.get(i);
            }
        }
        return null;
    }

    /**
     * 首页横幅推荐（mode为MODE_BANANER）
     */
    public RecommendBean getHomeBanner() {
        // The banner is the first group whose mode is 1.
        return getRecommedByMode(RecommendBean.MODE_BANANER);


    }
}
