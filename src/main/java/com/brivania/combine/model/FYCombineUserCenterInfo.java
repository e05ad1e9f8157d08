/*
 * Collects the role and server details the game passes when opening the user centre; there are
 * only setters, so the values can be read only as the JSON from getParams.
 */
package com.brivania.combine.model;

import com.google.gson.Gson;

/**
 * 用户中心参数：角色与区服信息
 */
public class FYCombineUserCenterInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String playerId;
    private String playerName;
    private String vipLevel;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /** The fields that are set, as JSON, for the debugger. */
    public String getParams() {
        // Gson omits unset fields and names keys after the fields: with only roleId "r1" and
        // serverId "s1" set, the text is {"roleId":"r1","serverId":"s1"}.
        return new Gson().toJson(this);
    }
}
