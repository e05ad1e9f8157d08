/*
 * Holds the game's app id, channel id and app key for the service module; the key can be set but
 * has no getter here.
 */
package com.brivania.service.model;

import com.brivania.core.utils.FYJSONUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 初始化信息：游戏的 appId 和 channelId（为空时使用配置中的）
 */
public class FYSInitInfo {
    private String appId;
    private String channelId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The ids as a JSON object, for the debugger (the key stays out). */
    public String getParams() {
        // A LinkedHashMap fixes the order appId then channelId; null ids still go in as keys with
        // null values.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", appId);
        params.put("channelId", channelId);
        return FYJSONUtils.mapToJSON(params);
    }
}
