/*
 * Holds the values a game reports on entering play, all kept as strings, and turns the whole
 * object into JSON through getParams.
 */
package com.brivania.gamereport2.bean;

import com.google.gson.Gson;

/**
 * 进入游戏信息
 */
public class FYGEnterGameInfo {
    /**
     * Levels are kept as strings, so nothing here checks that they are numbers.
     */
    private String serverId;
    private String playerId;
    private String playLev;
    private String vipLev;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayLev() {
        return playLev;
    }

    public void setPlayLev(String playLev) {
        this.playLev = playLev;
    }

    public String getVipLev() {
        return vipLev;
    }

    public void setVipLev(String vipLev) {
        this.vipLev = vipLev;
    }

    /** The fields as JSON, for the debugger and the trace. */
    public String getParams() {
        // A new Gson writes each field by name; null fields are left out under Gson's defaults,
        // and values stay quoted, e.g. playLev "10" gives "playLev":"10".
        return new Gson().toJson(this);
    }
}
