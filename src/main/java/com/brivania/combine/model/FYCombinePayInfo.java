/*
 * Holds one payment's details as strings, filled by setters and read two ways. PayOrderRequest
 * turns getParams' JSON into the order request's parameters, and the sandbox channel reads a few
 * fields through getters. Because Gson names JSON keys after the fields, each field name here is
 * also a request key the server sees, so renaming a field changes the request. Fields never set
 * are left out of the JSON rather than sent as null.
 */
package com.brivania.combine.model;

import com.google.gson.Gson;

/**
 * 支付参数：角色、区服、商品、金额（分）、游戏订单号与回调信息
 */
public class FYCombinePayInfo {
    /**
     * The role, server, product and order fields with no getter leave this class only through
     * getParams.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    /**
     * A string, not a number: it is sent exactly as set, with no parsing or unit conversion here.
     */
    private String amount;
    private String orderId;
    private String notifyURL;
    private String vipLevel;
    private String coinType;
    private String extra;
    private String playerId;
    private String playerName;
    private String playerLevel;
    /**
     * goodsId, goodsName and payAmount, not productId, productName and amount, are what the
     * sandbox channel passes to its pay page.
     */
    private String goodsId;
    private String goodsName;
    private String payAmount;
    private String gameOrderId;
    private String notifyExt;
    private String paySignType;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setNotifyExt(String notifyExt) {
        this.notifyExt = notifyExt;
    }

    public String getPaySignType() {
        return paySignType;
    }

    public void setPaySignType(String paySignType) {
        this.paySignType = paySignType;
    }

    /** The fields that are set, as JSON: logged, and sent with the order. */
    public String getParams() {
        // Example: with only goodsId "g1" and payAmount "600" set, the result is
        // {"goodsId":"g1","payAmount":"600"}; a new Gson is built on each call.
        return new Gson().toJson(this);
    }
}
