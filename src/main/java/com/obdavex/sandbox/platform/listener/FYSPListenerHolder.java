/*
 * One shared slot for the game's listener.
 */
package com.obdavex.sandbox.platform.listener;

/**
 * Keeps the listener given at init.
 */
public class FYSPListenerHolder {
    private static FYSPListenerHolder instence;
    /**
     * Null until doInit runs, so logout and LoginSessionManager check for null before calling it.
     * A second doInit replaces it.
     */
    private FYSPPlatformListener listener;

    public static FYSPListenerHolder getInstence() {
        if (instence == null) {
            instence = new FYSPListenerHolder();
        }
        return instence;
    }

    public FYSPPlatformListener getListener() {
        return listener;
    }

    public void setListener(FYSPPlatformListener listener) {
        this.listener = listener;
    }
}
