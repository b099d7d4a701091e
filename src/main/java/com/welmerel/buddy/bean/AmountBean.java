package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * One recharge amount: amount is sent with the order, priceAmount is the text shown.
 */
@Data
public class AmountBean {

    private double amount;
    private String priceAmount;
}
