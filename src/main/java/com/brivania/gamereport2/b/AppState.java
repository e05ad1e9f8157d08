/*
 * Process-wide flag read by ReportController's heartbeat listener. While stopped is true, the
 * timer still ticks but each tick sends nothing.
 */
package com.brivania.gamereport2.b;

/**
 * Whether the game is in the background (onStop until onStart or onRestart): the heartbeat then sends nothing.
 */
public class AppState {
    private static final AppState instance = new AppState();

    public boolean stopped;

    public static AppState getInstance() {
        return instance;
    }
}
