/*
 * Public fields only, no logic: nothing here keeps the int feeValue and the float price
 * consistent.
 */
package com.talletra.rangers.wxapi;

/**
 * One order in flight: what pay() sets and the pay listener reads back.
 */
public class PayTarget {
    public String method;
    public String billId;
    public String payload;
    public String orderId;
    public String title;
    public int feeValue;
    public String currency;
    public float price;
}
