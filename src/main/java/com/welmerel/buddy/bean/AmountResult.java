/*
 * Reply envelope carrying the recharge amounts as AmountBean entries, plus a tariffUrl string.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class AmountResult extends NetworkResult {

    DataBean data;

    @Data
    public static class DataBean {

        private List<AmountBean> amountList;
        private String tariffUrl;
    }
}
