/*
 * Shares the version stored at doInit and reads the game orientation from the core config.
 */
package com.obdavex.sandbox.platform.bean;

import com.brivania.core.manager.FYCoreConfigManager;

/**
 * 平台配置：游戏方向（"0" 横屏，"1" 竖屏）与初始化时传入的聚合模块版本号
 */
public class FYSPPlatConfig {
    private static FYSPPlatConfig instance;
    private String combineSDKVersion;

    public static FYSPPlatConfig getInstance() {
        if (instance == null) {
            instance = new FYSPPlatConfig();
        }
        return instance;
    }

    /**
     * Read from FYCoreConfigManager on every call rather than cached, so a later change to the
     * core config shows up here.
     */
    public String getOrientation() {
        return FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION;
    }

    public String getCombineSDKVersion() {
        return combineSDKVersion;
    }

    public void setCombineSDKVersion(String combineSDKVersion) {
        this.combineSDKVersion = combineSDKVersion;
    }
}
