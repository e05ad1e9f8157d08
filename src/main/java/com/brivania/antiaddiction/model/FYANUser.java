/*
 * An immutable user as judged by the server. AddictionManager skips every limit for a user who is
 * adult or whitelisted.
 */
package com.brivania.antiaddiction.model;

/**
 * 实名后的玩家：是否成年、是否白名单
 */
public class FYANUser {
    private final String openId;
    private final boolean adult;
    private final boolean whiteList;

    public FYANUser(String openId, boolean adult, boolean whiteList) {
        this.openId = openId;
        this.adult = adult;
        this.whiteList = whiteList;
    }

    /**
     * Builds an adult, non-whitelisted user, which getState always lets play.
     */
    public static FYANUser createAdultUser(String openId) {
        return new FYANUser(openId, true, false);
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isWhiteList() {
        return whiteList;
    }
}
