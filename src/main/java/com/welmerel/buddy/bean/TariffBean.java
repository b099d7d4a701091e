/*
 * Tariff figures: data and voice totals and usage, balance, and an amount awaiting return.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class TariffBean {
    private int totalData;
    private double usageData; // 已用流量
    private int usageVoice;
    private int totalVoice;
    private double balance; //话费余额
    private int stayBackMoney; //待返费
}
