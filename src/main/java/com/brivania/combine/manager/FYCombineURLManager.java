/*
 * Builds the combine server's endpoint URLs by appending a fixed path to a base address, taken
 * either from the dev URL map or from the core configuration.
 */
package com.brivania.combine.manager;

import com.brivania.core.manager.FYCoreConfigManager;

import java.util.Map;

/**
 * 聚合接口地址，基于配置中的服务器地址；开发环境下由开发地址表的 "FY_SERVER_URL" 替换
 */
public class FYCombineURLManager {
    private static final FYCombineURLManager instance = new FYCombineURLManager();

    private boolean isDev;
    private Map devURLMap;

    public static FYCombineURLManager getInstance() {
        return instance;
    }

    public void setIsDev(boolean isDev) {
        this.isDev = isDev;
    }

    public void setDevURLMap(Map devURLMap) {
        this.devURLMap = devURLMap;
    }

    /** 渠道登录校验 */
    public String loginUrl() {
        return serverUrl() + "/combine/login";
    }

    /** 创建订单 */
    public String orderUrl() {
        return serverUrl() + "/combine/order";
    }

    private String serverUrl() {
        // The map is used only when the dev flag is on, the map is non-null and it holds the key;
        // otherwise the configured FY_SERVER_URL applies. Example: isDev true with an entry D
        // gives D + "/combine/login", while isDev false ignores the map even when it is set.
        Object devUrl = isDev && devURLMap != null ? devURLMap.get("FY_SERVER_URL") : null;
        return devUrl == null ? FYCoreConfigManager.getInstance().FY_SERVER_URL : devUrl.toString();
    }
}
