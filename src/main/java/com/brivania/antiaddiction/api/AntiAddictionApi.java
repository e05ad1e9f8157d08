/*
 * Sends the anti-addiction requests to the configured server. Each public call builds its own data
 * map and passes it to request, which adds the app id, channel, timestamp, a short nonce and the
 * signing fields. request then signs the whole map with the app key and posts it through one
 * shared FYVolley. The static data helper unwraps every answer the same way for all callbacks.
 */
package com.brivania.antiaddiction.api;

import com.brivania.antiaddiction.manager.PayLimitCallback;
import com.brivania.antiaddiction.manager.RealNameCallback;
import com.brivania.antiaddiction.model.FYANLimitPayInfo;
import com.brivania.antiaddiction.model.FYANRealNameInfo;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.core.volley.FYVolley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 防沉迷服务端接口，地址基于配置中的服务器地址
 */
public class AntiAddictionApi {
    private static final AntiAddictionApi instance = new AntiAddictionApi();
    private final FYVolley mVolley = new FYVolley(1);

    public static AntiAddictionApi getInstance() {
        return instance;
    }

    /** 防沉迷配置：开关、可玩时段、每日时长、提示语 */
    public void getConfig(FYVolley.FYVolleyResponse callback) {
        // Passes an empty map, which request fills with the common and signing fields.
        request("/anti/config", new HashMap<>(), callback);
    }

    /** 提交实名信息，服务端判断是否成年、是否白名单 */
    public void addRealName(FYANRealNameInfo info, RealNameCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("open_id", info.getOpenId());
        data.put("union_id", info.getUnionId());
        // Age and birthday go through clearNull, while the other fields are put exactly as read
        // from info.
        data.put("identity_age", FYStringUtils.clearNull(info.getIdentityAge()));
        data.put("identity_birthday", FYStringUtils.clearNull(info.getIdentityBirthday()));
        data.put("scene", info.getScene());
        request("/anti/realname", data, callback);
    }

    /** 已充值金额与该玩家的充值限额 */
    public void getCountAmount(FYANLimitPayInfo info, PayLimitCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("open_id", info.getOpenId());
        data.put("player_id", info.getPlayerId());
        data.put("server_id", info.getServerId());
        data.put("amount", info.getAmount());
        request("/anti/count_amount", data, callback);
    }

    /** The data of an answer with status 0, or null for any failure. */
    public static JSONObject data(boolean isSuccess, String response) {
        JSONObject json = isSuccess ? FYJSONUtils.jsonToJSONObject(response) : null;
        // A missing or non-numeric status reads as -1, so it fails the same way as any non-zero
        // status or an unparsable body.
        if (json == null || json.optInt("status", -1) != 0) {
            return null;
        }
        // Can still be null when status is 0 but the answer has no data object, and callers treat
        // that as a failure.
        return json.optJSONObject("data");
    }

    private void request(String path, Map<String, String> data, FYVolley.FYVolleyResponse callback) {
        FYCoreConfigManager config = FYCoreConfigManager.getInstance();
        data.put("app_id", config.FY_GAME_APPID);
        data.put("channel_id", config.FY_GAME_CHANNELID);
        data.put("timestamp", FYTimeUtils.getTimestamp());
        data.put("sign_type", "md5");
        // Takes the first 8 characters of a random UUID, so each request gets a fresh nonce.
        data.put("sign_nonce", FYStringUtils.getRandomUUID().substring(0, 8));
        data.put("sign_version", "1.0");
        // Must come last because the signature covers every entry put above; a field added after
        // this line would not be signed.
        data.put("sign", FYSignUtils.sign(data, config.FY_GAME_APPKEY));
        mVolley.request(config.FY_SERVER_URL + path, data, callback);
    }
}
