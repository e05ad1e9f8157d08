/*
 * Implemented by the game and handed to doInit, which stores it in FYSPListenerHolder.
 */
package com.obdavex.sandbox.platform.listener;

import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayCallbackInfo;

/**
 * The game's listener for login, logout and pay results.
 */
public interface FYSPPlatformListener {
    /**
     * LoginSessionManager calls this only after a successful login, always with status 0.
     */
    void loginCallback(FYSPLoginCallbackInfo info);

    void payCallback(FYSPPayCallbackInfo info);

    /** The user was logged out: by the game, a confirmed switch or the user centre's switch button. */
    default void logoutCallback() {
    }
}
