/*
 * Writes and reads the stored agreement through PrivacyPrefs. report stores the flag and version
 * together; keepAgreedVersion, reached from AuthCallback after a good reply, fills in the version
 * for an agreement stored without one; reportAgree only logs.
 */
package com.brivania.privacy.report;

import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.storage.PrivacyPrefs;

/**
 * Keeps the player's answer: the agreement flag "FYPR_PRIVATE_USER_DATA" + appId ("1" = agreed,
 * read by FYPrivacy.start) and the service version agreed to.
 */
public class PrivacyAgreeReporter {
    private static PrivacyAgreeReporter instance;

    public static PrivacyAgreeReporter getInstance() {
        if (instance == null) {
            instance = new PrivacyAgreeReporter();
        }
        return instance;
    }

    /** Logs the kept agreement of the current app id. */
    public static void reportAgree() {
        FYLog.d("privacy agreement:" + getInstance().agreement() + " version:" + PrivacyPrefs.getInstance().getSavedVersion());
    }

    /** Agreeing keeps "1" and the version; refusing or withdrawing keeps "0", so the next start asks again. */
    public void report(boolean agreed, String version) {
        PrivacyPrefs prefs = PrivacyPrefs.getInstance();
        // The key is built from the current app id, e.g. app id "1001" writes
        // FYPR_PRIVATE_USER_DATA1001; agreement() must build it the same way or reads will miss
        // the flag.
        prefs.preferences.setString("FYPR_PRIVATE_USER_DATA" + FYPRInitInfo.getInstance().getAppId(), agreed ? "1" : "0");
        // The version is written on refusal too, replacing any version agreed before.
        prefs.setSavedVersion(version);
    }

    /** An agreement given before the service version was known is kept under the version the server answers. */
    void keepAgreedVersion(String version) {
        // Runs only when the flag is "1" and no version is saved yet, so a version already saved
        // is never replaced by the server's answer.
        if ("1".equals(agreement()) && FYStringUtils.isEmpty(PrivacyPrefs.getInstance().getSavedVersion())) {
            report(true, version);
        }
    }

    private String agreement() {
        return PrivacyPrefs.getInstance().preferences.getString("FYPR_PRIVATE_USER_DATA" + FYPRInitInfo.getInstance().getAppId());
    }
}
