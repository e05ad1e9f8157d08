/*
 * Converts a report's parameters to a signed string map and posts it as a form through FYVolley.
 * The reply is only logged.
 */
package com.brivania.core.volley;

import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报（游戏采集、广告监测共用）：the parameters as text, plus the report type, the server time and the
 * sign fields, signed with the game's appKey and posted to the url. The modules read nothing from the answer.
 */
public class FYReportSender {
    public static void send(String type, Map<?, ?> params, String url, String appKey) {
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<?, ?> param : params.entrySet()) {
            // Keys and values become strings. A null value is sent as an empty string, so it still
            // takes part in the signature.
            data.put(String.valueOf(param.getKey()), param.getValue() == null ? "" : String.valueOf(param.getValue()));
        }
        data.put("type", type);
        // The timestamp comes from FYServerConfigManager, not from the device clock.
        data.put("timestamp", FYServerConfigManager.getInstance().getServerTime());
        data.put("sign_type", "md5");
        // An 8-character random nonce, so two reports with the same fields still get different
        // signs.
        data.put("sign_nonce", FYStringUtils.getRandomUUID().substring(0, 8));
        data.put("sign_version", "1.0");
        // The sign is computed last, over every field above, including type, timestamp and the
        // sign fields. Caller fields with these names are overwritten.
        data.put("sign", FYSignUtils.sign(data, appKey));
        new FYVolley(1).request(url, data, (isSuccess, response, headers) ->
                FYLog.d("report " + type + " " + url + " >> " + (isSuccess ? response : "failed")));
    }
}
