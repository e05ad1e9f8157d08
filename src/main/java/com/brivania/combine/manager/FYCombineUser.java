/*
 * Process-wide record of the combine login: login stores the server's open id and sets the flag,
 * logout blanks the id and clears the flag, and the game version is kept apart and survives
 * logout.
 */
package com.brivania.combine.manager;

/**
 * 当前聚合用户：服务端校验登录后给出的 open id，以及游戏版本
 */
public class FYCombineUser {
    private static FYCombineUser instance;

    /**
     * Empty, not null, until the first login.
     */
    private String openId = "";
    private boolean isLogin;
    private String gameVersion = "";

    public static FYCombineUser getInstance() {
        if (instance == null) {
            instance = new FYCombineUser();
        }
        return instance;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /** 登录校验通过 */
    public void login(String openId) {
        this.openId = openId;
        isLogin = true;
    }

    /** 登出：忘记 open id */
    public void logout() {
        openId = "";
        isLogin = false;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
