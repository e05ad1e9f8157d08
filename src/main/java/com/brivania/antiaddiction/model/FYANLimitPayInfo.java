/*
 * Describes one pending charge. AntiAddictionApi and PayLimitCallback read back the open id,
 * player, server and amount. uuid and extra have no getters and appear only in the JSON from
 * getParams.
 */
package com.brivania.antiaddiction.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一笔待支付的充值
 */
public class FYANLimitPayInfo {
    private String uuid;
    private String openId;
    private String playerId;
    private String serverId;
    /**
     * Must hold a whole number, because PayLimitCallback parses it with Long.parseLong and
     * compares it with the server's limits.
     */
    private String amount;
    private String extra;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Builds a new JSONObject from a map on each call. Its keys are camelCase, unlike the
     * snake_case names AntiAddictionApi sends.
     */
    public String getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("openId", openId);
        params.put("playerId", playerId);
        params.put("serverId", serverId);
        params.put("amount", amount);
        params.put("extra", extra);
        return new JSONObject(params).toString();
    }
}
