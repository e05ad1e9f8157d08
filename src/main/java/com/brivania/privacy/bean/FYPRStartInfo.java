/*
 * Holds the arguments given to start: app id, key, channel, the protocol titles and the permission
 * entries. Both lists are stored as passed, so later changes to them by the caller show here.
 * FYPRInitInfo extends this class to keep one shared copy for the process.
 */
package com.brivania.privacy.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * start 的参数
 */
public class FYPRStartInfo {
    private String appId;
    private String appKey;
    private String channelId;
    private ArrayList<String> protocolTitles;
    private ArrayList<FYPRPermissionInfo> permissionInfos;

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

    public ArrayList<String> getProtocolTitles() {
        return protocolTitles;
    }

    public void setProtocolTitles(ArrayList<String> protocolTitles) {
        this.protocolTitles = protocolTitles;
    }

    public ArrayList<FYPRPermissionInfo> getPermissionInfos() {
        return permissionInfos;
    }

    public void setPermissionInfos(ArrayList<FYPRPermissionInfo> permissionInfos) {
        this.permissionInfos = permissionInfos;
    }

    /** The fields as JSON, for the debugger. */
    public String getParams() {
        // Writes every field, the app key included; the permission list becomes an array of {type,
        // desc} objects, and null fields are left out.
        return new Gson().toJson(this);
    }
}
