/*
 * Base of the service page infos: params() builds an ordered map that subclasses extend, and
 * getParams turns that map into JSON.
 */
package com.brivania.service.model;

import com.brivania.core.utils.FYJSONUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录前打开客服页面的信息；进入游戏前后的信息在此之上各加字段
 */
public class FYSBeforeLoginInfo {
    private String gameVersion;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /** The fields as a JSON object, for the debugger. */
    public String getParams() {
        return FYJSONUtils.mapToJSON(params());
    }

    protected Map<String, String> params() {
        // A LinkedHashMap keeps keys in the order they are put, parent fields before child fields.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("gameVersion", gameVersion);
        return params;
    }
}
