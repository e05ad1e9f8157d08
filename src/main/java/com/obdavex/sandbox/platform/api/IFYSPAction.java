/*
 * Declares the calls a game makes on the sandbox platform. doInit must come first, because it
 * stores the listener that login, logout and pay results are reported to.
 */
package com.obdavex.sandbox.platform.api;

import com.obdavex.sandbox.platform.bean.FYSPInitInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayInfo;
import com.obdavex.sandbox.platform.bean.FYSPUsercenterData;
import com.obdavex.sandbox.platform.listener.FYSPPlatformListener;

/**
 * What the sandbox platform offers the game.
 */
public interface IFYSPAction {
    void doInit(FYSPInitInfo initInfo, FYSPPlatformListener listener);

    void login();

    void logout();

    void switchAccount();

    void pay(FYSPPayInfo payInfo);

    void userCenter(FYSPUsercenterData data);

    void realName();

    boolean isRealName();
}
