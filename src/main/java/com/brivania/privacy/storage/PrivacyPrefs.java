/*
 * Reads and writes the privacy values through one FYStorageUtils; PrivacyAgreeReporter writes the
 * agreement flag itself through the public preferences field. Every key is built at call time from
 * FYPRInitInfo's app id, so the app id must be set before any read or write, or values land under
 * keys ending in "null".
 */
package com.brivania.privacy.storage;

import com.brivania.core.utils.FYStorageUtils;
import com.brivania.privacy.bean.FYPRInitInfo;

/**
 * Stored privacy state, each key ending with the current app id: the agreement flag
 * ("FYPR_PRIVATE_USER_DATA" + appId, "1" = agreed), the version agreed to, the service version and
 * its apply flag.
 */
public class PrivacyPrefs {
    private static PrivacyPrefs instance;

    public final FYStorageUtils preferences = new FYStorageUtils();

    public static PrivacyPrefs getInstance() {
        if (instance == null) {
            instance = new PrivacyPrefs();
        }
        return instance;
    }

    /** The service version the player agreed to. */
    public String getSavedVersion() {
        // The version the player agreed to, kept apart from getVersion, which holds the one the
        // server last reported.
        return preferences.getString(key("FYPR_PRIVATE_USER_DATAversion"));
    }

    public void setSavedVersion(String version) {
        preferences.setString(key("FYPR_PRIVATE_USER_DATAversion"), version);
    }

    public String getSavedToken() {
        return preferences.getString(key("FYPR_PRIVATE_USER_DATAtoken"));
    }

    public void setSavedToken(String token) {
        preferences.setString(key("FYPR_PRIVATE_USER_DATAtoken"), token);
    }

    /** The service version last answered by the server. */
    public String getVersion() {
        return preferences.getString(key("FYPR_PRIVATE_SERVICE_VERSION"));
    }

    public void setVersion(String version) {
        preferences.setString(key("FYPR_PRIVATE_SERVICE_VERSION"), version);
    }

    public void setIsApply(String isApply) {
        preferences.setString(key("FYPR_PRIVATE_USER_DATAapply"), isApply);
    }

    private static String key(String name) {
        // Appends the current app id, e.g. "FYPR_PRIVATE_USER_DATAtoken" with app id "1001" gives
        // "FYPR_PRIVATE_USER_DATAtoken1001".
        return name + FYPRInitInfo.getInstance().getAppId();
    }
}
