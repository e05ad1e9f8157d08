/*
 * Holds one shared set of bind statuses. Each user-detail reply replaces the whole set, and the
 * getters only read what the last update stored.
 */
package com.obdavex.sandbox.platform.bean;

import org.json.JSONObject;

/**
 * 第三方账号绑定状态（"1" 已绑定），来自用户详情
 */
public class FYSPBindUserInfo {
    private static FYSPBindUserInfo instence;
    private String phoneStatus;
    private String qqStatus;
    private String wetChatStatus;
    private String fbStatus;
    private String gpStatus;

    /**
     * Created on the first call and reused after that, so every reader sees the statuses from the
     * latest update.
     */
    public static FYSPBindUserInfo getInstence() {
        if (instence == null) {
            instence = new FYSPBindUserInfo();
        }
        return instence;
    }

    /**
     * optString turns an absent key into an empty string. After an update no getter returns null,
     * but before the first update every getter returns null.
     */
    public void update(JSONObject detail) {
        phoneStatus = detail.optString("phoneStatus");
        qqStatus = detail.optString("qqStatus");
        wetChatStatus = detail.optString("wetChatStatus");
        fbStatus = detail.optString("fbStatus");
        gpStatus = detail.optString("gpStatus");
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public String getQqStatus() {
        return qqStatus;
    }

    public String getWetChatStatus() {
        return wetChatStatus;
    }

    public String getFbStatus() {
        return fbStatus;
    }

    public String getGpStatus() {
        return gpStatus;
    }
}
