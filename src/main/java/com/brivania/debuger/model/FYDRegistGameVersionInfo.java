/*
 * Carries the game version that FYDebugger.registGameVersion stores and logs.
 */
package com.brivania.debuger.model;

/**
 * 游戏版本
 */
public class FYDRegistGameVersionInfo {
    private String gameVersion;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
