/*
 * A process-wide singleton holding the game's one listener. A new set replaces the old one, and
 * the managers skip their callbacks while it is null.
 */
package com.brivania.antiaddiction.listener;

/**
 * 持有游戏设置的回调接口
 */
public class FYAntiAddictionListenerHolder {
    private static final FYAntiAddictionListenerHolder instance = new FYAntiAddictionListenerHolder();
    private FYAntiAddictionListener listener;

    public static FYAntiAddictionListenerHolder getInstence() {
        return instance;
    }

    public void setListener(FYAntiAddictionListener listener) {
        this.listener = listener;
    }

    public FYAntiAddictionListener getListener() {
        return listener;
    }
}
