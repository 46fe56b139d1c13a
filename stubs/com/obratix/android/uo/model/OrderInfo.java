package com.obratix.android.uo.model;

/**
 * Stand-in for the game SDK's order, as the game fills it in for a payment.
 */
public class OrderInfo {
    public int moneyAmount;
    public String productName;
    public int productCount;
    public String tradeNo;
    public String subject;
    public String notify_url;
    public String order_sign;
    public String extInfo;
}
