/*
 * Network response whose data holds expert column contents and a list of expert items; the nested
 * bean has getters only, no setters.
 */
package com.welmerel.buddy.bean.expert;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
public class ExpertListResult extends NetworkResult {

    private DataBean data;

    @Getter
    public static class DataBean {
        private List<ExpertColumnBean> contents;
        private List<ExpertItemBean> experts;
    }


}
