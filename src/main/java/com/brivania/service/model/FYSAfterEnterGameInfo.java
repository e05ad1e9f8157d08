/*
 * Adds server and character fields on top of the logged-in info. params() extends the parent's
 * map, so getParams, inherited from FYSBeforeLoginInfo, lists the fields of all three classes.
 */
package com.brivania.service.model;

import java.util.Map;

/**
 * 进入游戏后打开客服页面的信息：账号与角色
 */
public class FYSAfterEnterGameInfo extends FYSBeforeEnterGameInfo {
    private String serverId;
    private String serverName;
    private String playerId;
    private String playerName;
    private String playerLevel;
    private String playerLevelVip;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getPlayerLevelVip() {
        return playerLevelVip;
    }

    public void setPlayerLevelVip(String playerLevelVip) {
        this.playerLevelVip = playerLevelVip;
    }

    @Override
    protected Map<String, String> params() {
        // super.params() comes first, so the map keeps the order gameVersion, openId, then the six
        // fields below; without that call the parent's keys would be lost.
        Map<String, String> params = super.params();
        // Unset fields go in as null values rather than being skipped, so all eight keys are
        // always present in the map.
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("playerId", playerId);
        params.put("playerName", playerName);
        params.put("playerLevel", playerLevel);
        params.put("playerLevelVip", playerLevelVip);
        return params;
    }
}
