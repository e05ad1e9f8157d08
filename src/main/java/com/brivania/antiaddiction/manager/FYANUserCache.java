/*
 * A singleton holding the one current user. saveUser replaces it outright, and while it is null
 * AddictionManager treats play as unrestricted and counts no time.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.model.FYANUser;

/**
 * 当前实名玩家，实名、充值限制与游戏时长共用一份
 */
public class FYANUserCache {
    private static final FYANUserCache instance = new FYANUserCache();
    public FYANUser user;

    public static FYANUserCache getInstance() {
        return instance;
    }

    public void saveUser(FYANUser user) {
        this.user = user;
    }
}
