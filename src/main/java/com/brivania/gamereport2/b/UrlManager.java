/*
 * Chooses the report endpoint from FY_SERVER_URL and the dev settings, which are public fields on
 * a single instance.
 */
package com.brivania.gamereport2.b;

import com.brivania.core.manager.FYCoreConfigManager;

import java.util.Map;

/**
 * 上报地址，基于配置中的服务器地址。In dev mode the reports go to the dev address, or to the "gamereport"
 * entry of the game's dev URL map when it has one.
 */
public class UrlManager {
    private static final UrlManager instance = new UrlManager();

    public boolean isDev;
    public Map devUrlMap;

    public static UrlManager getInstance() {
        return instance;
    }

    public String getUrl() {
        String server = FYCoreConfigManager.getInstance().FY_SERVER_URL;
        if (!isDev) {
            return server + "/gamereport/report";
        }
        // Any value under "gamereport" is used as a complete URL, not appended to the server.
        Object devUrl = devUrlMap == null ? null : devUrlMap.get("gamereport");
        // With server S, release mode gives S/gamereport/report; dev mode with no map entry gives
        // S/gamereport/dev/report.
        return devUrl == null ? server + "/gamereport/dev/report" : devUrl.toString();
    }
}
