/*
 * Holds the single status code that LoginSessionManager sets to 0 before passing it to the game's
 * listener.
 */
package com.obdavex.sandbox.platform.bean;

/**
 * 登录结果：0 成功，310201 登录或注册失败，310202 取消
 */
public class FYSPLoginCallbackInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
