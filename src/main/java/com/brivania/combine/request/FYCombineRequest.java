/*
 * Base for the combine server requests: subclasses build their own parameter map, pass it through
 * signed to add the shared identity, time and nonce fields plus the signature, and hand the raw
 * reply to parse. Neither helper keeps state.
 */
package com.brivania.combine.request;

import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the combine server requests share: the common fields signed with the app key, and the reply
 * {"status":0,"message":"","data":{...}} read into a response (status -1 on a network error or an unreadable reply).
 */
abstract class FYCombineRequest {

    /**
     * Adds the shared fields to the caller's map in place and returns that same map; a caller key
     * with one of these names is overwritten.
     */
    Map<String, String> signed(Map<String, String> params) {
        FYCoreConfigManager config = FYCoreConfigManager.getInstance();
        params.put("app_id", config.FY_GAME_APPID);
        params.put("channel_id", config.FY_GAME_CHANNELID);
        params.put("device_id", FYDeviceInfo.getDeviceUUID());
        params.put("timestamp", FYTimeUtils.getTimestamp());
        params.put("sign_type", "md5");
        // Eight characters of a fresh random UUID, so two requests made with the same timestamp
        // still differ.
        params.put("sign_nonce", FYStringUtils.getRandomUUID().substring(0, 8));
        params.put("sign_version", "1.0");
        // Must stay last: the signature is computed from the map as it stands, so a field added
        // after this line would be sent unsigned.
        params.put("sign", FYSignUtils.sign(params, config.FY_GAME_APPKEY));
        return params;
    }

    FYCombineResponse parse(boolean success, String body) {
        FYCombineResponse response = new FYCombineResponse();
        JSONObject json = success ? FYJSONUtils.jsonToJSONObject(body) : null;
        if (json == null) {
            response.setStatus(-1);
            response.setMessage("网络请求失败");
            return response;
        }
        // A reply without status counts as -1, the same as a network failure.
        response.setStatus(json.optInt("status", -1));
        response.setMessage(json.optString("message"));
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every data value is stored as text: {"data":{"open_id":123}} yields the string
                // "123".
                response.setDataValue(key, data.optString(key));
            }
        }
        return response;
    }
}
