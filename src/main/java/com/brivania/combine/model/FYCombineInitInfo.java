/*
 * Carries the game version given at init; getParams serializes its single field with Gson, which
 * omits it while null, so an unset version yields {}.
 */
package com.brivania.combine.model;

import com.google.gson.Gson;

/**
 * 初始化参数：游戏版本（必填）
 */
public class FYCombineInitInfo {
    private String gameVersion;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /** The fields as JSON, for the debugger. */
    public String getParams() {
        return new Gson().toJson(this);
    }
}
