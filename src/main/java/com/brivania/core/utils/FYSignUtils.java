/*
 * Builds the signature that FYReportSender attaches to every report.
 */
package com.brivania.core.utils;

import java.util.Map;
import java.util.TreeMap;

public class FYSignUtils {
    /**
     * 签名：参数按键名排序拼成 k1=v1&k2=v2，末尾加 &key=密钥，取 MD5。A "sign" entry is not part of
     * its own input.
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1} with key K is hashed as
        // "a=1&b=2&key=K". Null values and a null key are both written as empty strings.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            text.append(entry.getKey()).append('=').append(FYStringUtils.clearNull(entry.getValue())).append('&');
        }
        text.append("key=").append(FYStringUtils.clearNull(key));
        return FYMD5Utils.md5(text.toString());
    }
}
