/*
 * Holds the ad report's shared state: identity values, the per-event parameter maps, and the
 * startup flag and delay. The check methods each test a storage key and set it on first use, so
 * each returns "1" once per key on a device and "0" after that. report passes a type, parameters
 * and URL to FYReportSender together with appKey.
 */
package com.brivania.adreport.controller;

import com.brivania.core.utils.FYMD5Utils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYReportSender;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad report's state: the parameter maps that FYADReport merges into each report, the startup report's
 * state, the device's first-time marks and the sending.
 */
public class ReportController {
    public String appId;
    public String appKey;
    public String channelId;
    public String startupId;
    public String firstLaunch;
    /**
     * Read and then set by StartupReportTask, so that only the first task to run sends the startup
     * report in this process.
     */
    public boolean startupReported;
    /** Seconds from start to the startup report, giving the OAID time to arrive. */
    public int startupDelay = 3;
    public Map<String, Object> commonParams = new HashMap<>();
    /**
     * OaidCallback writes the "oaid" entry here, and StartupReportTask copies it into the
     * parameters it sends.
     */
    public Map<String, Object> startupParams = new HashMap<>();
    public Map<String, Object> privacyParams = new HashMap<>();
    public Map<String, Object> loginParams = new HashMap<>();
    public Map<String, Object> payParams = new HashMap<>();
    private final FYStorageUtils preferences = new FYStorageUtils();

    /** "1" on the app's first launch on this device, else "0". */
    public String checkFirstLaunch() {
        return firstTime("FY_ADREPORT_FIRST_LAUNCH");
    }

    /** "1" on the first startup of this app id on this device, else "0". */
    public String checkEffectActive() {
        return firstTime("FY_ADREPORT_EFFECT_ACTIVE_" + FYStringUtils.clearNull(appId));
    }

    /** "1" on the first login of this account on this device, else "0". */
    public String checkEffectRegister(String openId) {
        // openId is not passed through clearNull, so a null open id is joined into the key as the
        // text "null".
        return firstTime("FY_ADREPORT_EFFECT_REGISTER_" + FYStringUtils.clearNull(appId) + "_" + openId);
    }

    public String buildRoleId(String serverId, String playerId) {
        // Each id passes through clearNull, the two are joined as text, and the MD5 of that text
        // is returned.
        return FYMD5Utils.md5(FYStringUtils.clearNull(serverId) + FYStringUtils.clearNull(playerId));
    }

    public void report(String type, Map params, String url) {
        FYReportSender.send(type, params, url, appKey);
    }

    /** "1" the first time the key is asked for on this device (it is then stored), else "0". */
    private String firstTime(String key) {
        // Any non-empty stored value counts as already seen. The key is written only when it is
        // absent, so every later call for the same key returns "0".
        if (!FYStringUtils.isEmpty(preferences.getString(key))) {
            return "0";
        }
        preferences.setString(key, "1");
        return "1";
    }
}
