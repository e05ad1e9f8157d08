/*
 * Carries the aggregate module's version into doInit, which copies it unchecked into
 * FYSPPlatConfig.
 */
package com.obdavex.sandbox.platform.bean;

/**
 * 初始化参数：聚合模块的版本号（用户中心显示）
 */
public class FYSPInitInfo {
    private String combineSDKVersion;

    public String getCombineSDKVersion() {
        return combineSDKVersion;
    }

    public void setCombineSDKVersion(String combineSDKVersion) {
        this.combineSDKVersion = combineSDKVersion;
    }
}
