/*
 * Keeps the server's init switches in one shared object that the init reply overwrites.
 */
package com.obdavex.sandbox.platform.bean;

import org.json.JSONObject;

/**
 * 服务端初始化配置：enableRegister "1" 显示注册，appIssued "2" 隐藏年龄与实名，enableBindDebug "1" 显示账号绑定
 */
public class FYSPInitServerConfig {
    private static FYSPInitServerConfig instance;
    private String enableRegister;
    private String appIssued;
    private String enableBindDebug;

    public static FYSPInitServerConfig getInstance() {
        if (instance == null) {
            instance = new FYSPInitServerConfig();
        }
        return instance;
    }

    /**
     * Absent keys become empty strings. A failed init request passes an empty data object, so all
     * three switches read "" and none equals "1" or "2". Before any reply arrives, the getters
     * return null.
     */
    public void update(JSONObject data) {
        enableRegister = data.optString("enableRegister");
        appIssued = data.optString("appIssued");
        enableBindDebug = data.optString("enableBindDebug");
    }

    public String getEnableRegister() {
        return enableRegister;
    }

    public String getAppIssued() {
        return appIssued;
    }

    public String getEnableBindDebug() {
        return enableBindDebug;
    }
}
