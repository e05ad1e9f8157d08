/*
 * Holds the privacy module's HTTP client and builds the signed query string for protocol pages.
 * encode reads app id, channel id and key from the FYPRInitInfo singleton, so those must be set
 * first.
 */
package com.brivania.privacy.net;

import android.net.Uri;

import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.privacy.bean.FYPRInitInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * The module's HTTP client and the signed query of the protocol pages.
 */
public class PrivacyNetwork {
    private static PrivacyNetwork instance;

    public final FYVolley httpClient = new FYVolley(0);

    public static PrivacyNetwork getInstance() {
        if (instance == null) {
            instance = new PrivacyNetwork();
        }
        return instance;
    }

    /** The signed query string of protocol page type (1-based), to follow the base URL and "?". */
    public String encode(String type) {
        // A TreeMap keeps keys sorted, so both the signed map and the query come out in key order:
        // app_id, channel_id, sign, timestamp, type.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", FYPRInitInfo.getInstance().getAppId());
        params.put("channel_id", FYPRInitInfo.getInstance().getChannelId());
        params.put("type", type);
        params.put("timestamp", FYServerConfigManager.getInstance().getServerTime());
        // The sign is computed over the four entries present at this point; "sign" is added only
        // afterwards, so it never covers itself.
        params.put("sign", FYSignUtils.sign(params, FYPRInitInfo.getInstance().getAppKey()));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The separator goes before every entry but the first; for type "1" the result reads
            // app_id=…&channel_id=…&sign=…&timestamp=…&type=1, each value percent-encoded by
            // Uri.encode.
            query.append(query.length() > 0 ? "&" : "").append(param.getKey()).append('=')
                    .append(Uri.encode(FYStringUtils.clearNull(param.getValue())));
        }
        return query.toString();
    }
}
