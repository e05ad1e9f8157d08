/*
 * Holds the open id and union id of a logged-in account; getParams serializes both with Gson so
 * the bean can be logged as one string.
 */
package com.brivania.adreport.bean;

import com.google.gson.Gson;

/**
 * 账号登录信息
 */
public class FYADAccountLoginInfo {
    private String openId;
    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /** The fields as JSON, for the debugger and the trace. */
    public String getParams() {
        // A new Gson is built on each call, and fields that are still null are left out of the
        // JSON.
        return new Gson().toJson(this);
    }
}
