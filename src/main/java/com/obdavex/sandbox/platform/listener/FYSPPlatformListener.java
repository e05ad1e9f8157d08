package com.obdavex.sandbox.platform.listener;

import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayCallbackInfo;

/**
 * The game's listener for login and pay results.
 */
public interface FYSPPlatformListener {
    void loginCallback(FYSPLoginCallbackInfo info);

    void payCallback(FYSPPayCallbackInfo info);
}
