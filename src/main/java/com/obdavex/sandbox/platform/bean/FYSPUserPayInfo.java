/*
 * Plain holder of an order's id, amount and notify address. All three are strings passed through
 * without parsing or checks.
 */
package com.obdavex.sandbox.platform.bean;

/**
 * 发往沙盒支付接口的订单
 */
public class FYSPUserPayInfo {
    private String orderId;
    /**
     * A string, like FYSPPayInfo's amount; nothing here converts it.
     */
    private String payAmount;
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
