/*
 * A shared helper, called once a login has already succeeded.
 */
package com.obdavex.sandbox.platform.session;

import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.data.UserInfoStore;
import com.obdavex.sandbox.platform.listener.FYSPListenerHolder;
import com.brivania.core.utils.FYJSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A login that succeeded (by the form or automatically): keeps the credentials for the next auto-login and
 * reports status 0 to the game.
 */
public class LoginSessionManager {
    private static LoginSessionManager instance;

    public static LoginSessionManager getInstance() {
        if (instance == null) {
            instance = new LoginSessionManager();
        }
        return instance;
    }

    /**
     * The credentials are saved before the listener is called, so if the game calls login from
     * inside loginCallback, login finds the stored value and opens the auto-login dialog. For user
     * "a" with password "b", the stored value is a JSON object mapping username to "a" and
     * password to "b".
     */
    public void setLoginInfo(FYSPLoginUserInfo userInfo, boolean isAutoLogin) {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", userInfo.getUserName());
        credentials.put("password", userInfo.getPassWord());
        UserInfoStore.getInstance().setUserInfoJson(FYJSONUtils.mapToJSON(credentials));
        FYSPLoginCallbackInfo callbackInfo = new FYSPLoginCallbackInfo();
        callbackInfo.setStatus(0);
        // Skipped when doInit has not stored a listener; the credentials are still saved.
        if (FYSPListenerHolder.getInstence().getListener() != null) {
            FYSPListenerHolder.getInstence().getListener().loginCallback(callbackInfo);
        }
    }
}
