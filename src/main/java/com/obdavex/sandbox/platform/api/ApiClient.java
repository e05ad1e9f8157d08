/*
 * Sends every sandbox server call as a signed request through post: each public method builds a
 * name/value map, post adds app_id and timestamp, signs the map with the game's app key and sends
 * it with a new FYVolley(1). Most methods hand the raw reply to the caller's callback; bind and
 * unbind go through bind, which parses the reply into FYSPResponse and calls onSuc or onErr on the
 * listener.
 */
package com.obdavex.sandbox.platform.api;

import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.bean.FYSPUserPayInfo;
import com.obdavex.sandbox.platform.data.UserInfoStore;
import com.obdavex.sandbox.platform.listener.FYSPResultListener;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.core.volley.FYVolley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The sandbox server's calls: signed form POSTs to FY_SERVER_URL + "/sandbox/...".
 */
public class ApiClient {
    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The channel settings (enableRegister, appIssued, enableBindDebug). */
    public void initConfig(FYVolley.FYVolleyResponse callback) {
        // Sends no fields of its own; post still adds app_id, timestamp and sign.
        post("/sandbox/init", params(), callback);
    }

    public void userLogin(String username, String password, FYVolley.FYVolleyResponse callback) {
        post("/sandbox/login", params("username", username, "password", password), callback);
    }

    /** Logs in again with the kept credentials. */
    public void userFastLogin(FYVolley.FYVolleyResponse callback) {
        // Reads the kept user JSON from UserInfoStore and sends its username and password; a
        // missing field is sent as "", which optString returns for it.
        JSONObject user = FYJSONUtils.jsonToJSONObject(UserInfoStore.getInstance().getUserInfoJson());
        post("/sandbox/fastlogin", params("username", user.optString("username"), "password", user.optString("password")), callback);
    }

    public void userRegister(String username, String password, FYVolley.FYVolleyResponse callback) {
        post("/sandbox/register", params("username", username, "password", password), callback);
    }

    public void pay(FYSPUserPayInfo payInfo, FYVolley.FYVolleyResponse callback) {
        // Only the order id, pay amount and notify url go from the pay info into the request.
        post("/sandbox/pay", params("order_id", payInfo.getOrderId(), "amount", payInfo.getPayAmount(),
                "notify_url", payInfo.getNotifyUrl()), callback);
    }

    public void userDetail(String token, FYVolley.FYVolleyResponse callback) {
        post("/sandbox/user/detail", params("token", token), callback);
    }

    public void bindPhone(String token, FYSPResultListener<String> listener) {
        // All five bind methods share one path and differ only in the type field: phone, qq,
        // wechat, facebook or gp; the unbind methods use /sandbox/unbind the same way.
        bind("/sandbox/bind", "phone", token, listener);
    }

    public void bindQQ(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/bind", "qq", token, listener);
    }

    public void bindWeChat(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/bind", "wechat", token, listener);
    }

    public void bindFaceBook(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/bind", "facebook", token, listener);
    }

    public void bindGP(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/bind", "gp", token, listener);
    }

    public void unBindPhone(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/unbind", "phone", token, listener);
    }

    public void unBindQQ(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/unbind", "qq", token, listener);
    }

    public void unBindWeChat(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/unbind", "wechat", token, listener);
    }

    public void unBindFaceBook(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/unbind", "facebook", token, listener);
    }

    public void unBindGP(String token, FYSPResultListener<String> listener) {
        bind("/sandbox/unbind", "gp", token, listener);
    }

    /** Binds or unbinds one kind of account: the reply on success, else the server's status and message. */
    private void bind(String path, String type, String token, FYSPResultListener<String> listener) {
        post(path, params("type", type, "token", token), (isSuccess, response, responseheaders) -> {
            FYSPResponse reply = new FYSPResponse(isSuccess, response);
            // Status 0 alone counts as success; the listener then gets the raw reply text, not the
            // parsed object.
            if (reply.getStatus() == 0) {
                listener.onSuc(response);
            } else {
                listener.onErr(reply.getStatus(), reply.getMessage());
            }
        });
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        // Arguments are read as name, value pairs: an odd count throws
        // ArrayIndexOutOfBoundsException on the last name, and a repeated name keeps the later
        // value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    private void post(String path, Map<String, String> params, FYVolley.FYVolleyResponse callback) {
        FYCoreConfigManager config = FYCoreConfigManager.getInstance();
        // The map passed in is changed in place, gaining app_id, timestamp and sign.
        params.put("app_id", config.FY_GAME_APPID);
        params.put("timestamp", FYTimeUtils.getTimestamp());
        // The sign covers the map as it stands, app_id and timestamp included but not sign itself;
        // e.g. userLogin signs username, password, app_id and timestamp.
        params.put("sign", FYSignUtils.sign(params, config.FY_GAME_APPKEY));
        // Each request gets its own FYVolley, unlike PrivacyNetwork's shared client.
        new FYVolley(1).request(config.FY_SERVER_URL + path, params, callback);
    }
}
