/*
 * Builds the privacy endpoints by joining FY_SERVER_URL with a fixed path. The server address is
 * read on every call, so a config change after start shows in the next URL.
 */
package com.brivania.privacy.config;

import com.brivania.core.manager.FYCoreConfigManager;

/**
 * 隐私接口地址，基于配置中的服务器地址
 */
public class PrivacyUrlConfig {
    private static final PrivacyUrlConfig instance = new PrivacyUrlConfig();

    public static PrivacyUrlConfig getInstance() {
        return instance;
    }

    /** 同意授权上报，回复服务端协议版本 */
    public String getAuthUrl() {
        return FYCoreConfigManager.getInstance().FY_SERVER_URL + "/privacy/auth";
    }

    /** 协议页面：后接 "?" 与查询串，或 appId + "-N.html" */
    public String getBaseUrl() {
        return FYCoreConfigManager.getInstance().FY_SERVER_URL + "/privacy/doc/";
    }
}
