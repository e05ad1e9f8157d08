/*
 * Builds the core endpoint URLs by appending a fixed path to the configured FY_SERVER_URL, read on
 * every call; unlike the combine URLs, there is no dev-map override.
 */
package com.brivania.core.manager;

/**
 * 核心接口地址，基于配置中的服务器地址
 */
public class FYCoreUrlManager {
    private static final FYCoreUrlManager instance = new FYCoreUrlManager();

    public static FYCoreUrlManager getInstance() {
        return instance;
    }

    /** 服务端配置（时间、设备列表） */
    public String coreUrl() {
        return FYCoreConfigManager.getInstance().FY_SERVER_URL + "/core/config";
    }

    /** 日志上报 */
    public String traceUrl() {
        return FYCoreConfigManager.getInstance().FY_SERVER_URL + "/core/trace";
    }
}
