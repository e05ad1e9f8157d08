/*
 * Holds the startup values a game hands to the ad report, all as plain strings set one by one.
 * getParams turns whatever is set into JSON with Gson for logging.
 */
package com.brivania.adreport.bean;

import com.google.gson.Gson;

/**
 * 启动信息
 */
public class FYADStartInfo {
    private String gameVersion;
    private String appId;
    /**
     * getParams includes this key in its JSON like every other field, so the output carries it
     * whenever it is set.
     */
    private String appKey;
    private String channelId;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The fields as JSON, for the debugger and the trace. */
    public String getParams() {
        return new Gson().toJson(this);
    }
}
