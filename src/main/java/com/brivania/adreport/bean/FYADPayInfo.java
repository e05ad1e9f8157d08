/*
 * Carries one purchase for the ad report as plain string fields, kept exactly as the caller set
 * them, with no parsing or checks. getParams serializes whatever values are current at the time of
 * the call.
 */
package com.brivania.adreport.bean;

import com.google.gson.Gson;

/**
 * 购买信息
 */
public class FYADPayInfo {
    private String orderId;
    private String amount;
    private String goodsId;
    /**
     * Stored as text like every other field, and nothing in this class reads it as a boolean.
     */
    private String sandbox;
    private String serverId;
    private String playerId;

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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /** The fields as JSON, for the debugger and the trace. */
    public String getParams() {
        // A new Gson is built on each call, and any field left null, such as an unset order id, is
        // omitted from the output rather than written as null.
        return new Gson().toJson(this);
    }
}
