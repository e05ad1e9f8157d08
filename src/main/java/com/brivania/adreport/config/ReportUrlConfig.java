/*
 * Builds the ad report's base URL from the core config's server address on every call, so a
 * changed address takes effect on the next call.
 */
package com.brivania.adreport.config;

import com.brivania.core.manager.FYCoreConfigManager;

/**
 * 广告监测上报地址，基于配置中的服务器地址
 */
public class ReportUrlConfig {
    private static final ReportUrlConfig instance = new ReportUrlConfig();

    public static ReportUrlConfig getInstance() {
        return instance;
    }

    /** The base of the report paths, with no trailing slash. */
    public String getBaseUrl() {
        return FYCoreConfigManager.getInstance().FY_SERVER_URL + "/adreport";
    }
}
