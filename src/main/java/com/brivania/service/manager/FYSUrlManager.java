/*
 * Picks the service page address: the dev address when dev mode is on and the dev map has a
 * non-empty "service" entry, otherwise FY_SERVER_URL plus "/service/page".
 */
package com.brivania.service.manager;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYStringUtils;

import java.util.Map;

/**
 * 客服页面地址：基于配置中的服务器地址；开发环境下用开发地址表中 {@value #DEV_URL_KEY} 的地址
 */
public class FYSUrlManager {
    public static final String DEV_URL_KEY = "service";

    private static final FYSUrlManager instance = new FYSUrlManager();

    private boolean isDev;
    private Map<String, String> devURLMap;

    public static FYSUrlManager getInstance() {
        return instance;
    }

    public void setDev(boolean isDev) {
        this.isDev = isDev;
    }

    public void setDevURLMap(Map<String, String> devURLMap) {
        this.devURLMap = devURLMap;
    }

    public String getServiceUrl() {
        // A null map or missing key gives null, which falls back to the server address; setDev and
        // setDevURLMap may be called in either order.
        String devUrl = devURLMap == null ? null : devURLMap.get(DEV_URL_KEY);
        if (isDev && !FYStringUtils.isEmpty(devUrl)) {
            return devUrl;
        }
        return FYCoreConfigManager.getInstance().FY_SERVER_URL + "/service/page";
    }
}
