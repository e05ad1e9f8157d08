/*
 * Parses the auth reply and, on success, stores the service version and apply flag in
 * FYPRInitServiceInfo, then lets PrivacyAgreeReporter attach the version to an earlier agreement.
 */
package com.brivania.privacy.report;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.volley.FYVolley;
import com.brivania.privacy.bean.FYPRInitServiceInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reply to the auth request: {"status":0,"data":{"version":…,"is_apply":…}}, the service's privacy
 * version and whether a new version asks the player again.
 */
public class AuthCallback implements FYVolley.FYVolleyResponse {
    private final PrivacyAgreeReporter reporter;

    public AuthCallback(PrivacyAgreeReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResponse(boolean isSuccess, String response, Map responseheaders) {
        JSONObject json = FYJSONUtils.jsonToJSONObject(response);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        // Unparsable text, a missing data object, a failed request or a status other than 0 (a
        // missing status reads as -1) only logs, and nothing is stored. The json null test comes
        // first so optInt never runs on null.
        if (data == null || !isSuccess || json.optInt("status", -1) != 0) {
            FYLog.d("privacy auth failed:" + response);
            return;
        }
        // optString yields "" for a missing key, so a reply without a version passes an empty
        // version on.
        String version = data.optString("version");
        FYPRInitServiceInfo.getInstance().setVersion(version);
        FYPRInitServiceInfo.getInstance().setIsApply(data.optString("is_apply"));
        reporter.keepAgreedVersion(version);
    }
}
