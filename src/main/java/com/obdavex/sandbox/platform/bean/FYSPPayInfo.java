/*
 * Carries the game's order into pay. pay copies each string unchanged into the pay dialog's
 * arguments under the keys amount, productName, productId, orderId and notifyUrl.
 */
package com.obdavex.sandbox.platform.bean;

/**
 * 支付参数：金额（分）、商品名、商品 ID、订单号、回调地址
 */
public class FYSPPayInfo {
    /**
     * Kept as a string, so the game must format it; nothing here parses or checks the value.
     */
    private String amount;
    private String productName;
    private String productId;
    private String orderId;
    private String notifyUrl;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
