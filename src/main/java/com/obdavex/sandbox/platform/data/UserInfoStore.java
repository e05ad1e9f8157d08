/*
 * Reads and writes one storage key through FYStorageUtils. login chooses the auto-login or the
 * form by whether this value is empty.
 */
package com.obdavex.sandbox.platform.data;

import com.brivania.core.utils.FYStorageUtils;

/**
 * The kept credentials {"username","password"} of the last login, for the auto-login ("" when none).
 */
public class UserInfoStore {
    /**
     * Shared by login, logout and LoginSessionManager. logout writes "" here, so the next login
     * shows the form.
     */
    private static final String KEY = "fysp_user_info";
    private static UserInfoStore instance;

    public static UserInfoStore getInstance() {
        if (instance == null) {
            instance = new UserInfoStore();
        }
        return instance;
    }

    public String getUserInfoJson() {
        return new FYStorageUtils().getString(KEY);
    }

    public void setUserInfoJson(String json) {
        new FYStorageUtils().setString(KEY, json);
    }
}
