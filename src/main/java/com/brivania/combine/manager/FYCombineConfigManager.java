/*
 * Exposes the combine settings from the core SDK config. The splash time and activity are read
 * once, when the lazily created singleton is built, so later config changes do not reach them.
 * getCombineExtra reads the config afresh on every call.
 */
package com.brivania.combine.manager;

import com.brivania.core.manager.FYCoreConfigManager;

import org.json.JSONObject;

/**
 * 聚合配置：启动页时长、启动页之后打开的游戏 Activity 与聚合扩展参数（"combine_extra"），均取自 SDK 配置文件
 */
public class FYCombineConfigManager {
    private static FYCombineConfigManager instance;

    public String FY_PLATFORM_SPLASH_TIME;
    public String FY_PLATFORM_ACTIVITY;

    private FYCombineConfigManager() {
        JSONObject config = FYCoreConfigManager.getInstance().getConfig();
        // optString yields an empty string for a missing key, so both fields are never null.
        FY_PLATFORM_SPLASH_TIME = config.optString("FY_PLATFORM_SPLASH_TIME");
        FY_PLATFORM_ACTIVITY = config.optString("FY_PLATFORM_ACTIVITY");
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized FYCombineConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCombineConfigManager();
        }
        return instance;
    }

    /** 聚合扩展参数，没有时返回空字符串 */
    public String getCombineExtra(String key) {
        JSONObject extra = FYCoreConfigManager.getInstance().getConfig().optJSONObject("combine_extra");
        return extra == null ? "" : extra.optString(key);
    }
}
