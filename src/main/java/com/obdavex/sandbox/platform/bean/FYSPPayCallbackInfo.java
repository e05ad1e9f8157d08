/*
 * Holds the single pay status code handed to the game's payCallback. The int stays 0 until
 * setStatus is called.
 */
package com.obdavex.sandbox.platform.bean;

/**
 * 支付结果：0 成功，310405 取消，-1 支付请求失败
 */
public class FYSPPayCallbackInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
