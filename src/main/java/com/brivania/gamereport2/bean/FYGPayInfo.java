/*
 * Holds a purchase's order id, amount, goods id and sandbox flag, all as strings, and renders them
 * as JSON through getParams.
 */
package com.brivania.gamereport2.bean;

import com.google.gson.Gson;

/**
 * 购买信息
 */
public class FYGPayInfo {
    private String orderId;
    private String amount;
    private String goodsId;
    private String sandbox;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSandbox() {
        return sandbox;
    }

    public void setSandbox(String sandbox) {
        this.sandbox = sandbox;
    }

    /** The fields as JSON, for the debugger and the trace. */
    public String getParams() {
        // A fresh Gson writes the fields; null ones are dropped and the amount stays a string, so
        // "6" is written "amount":"6", not as a number.
        return new Gson().toJson(this);
    }
}
