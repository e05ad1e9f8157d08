/*
 * Handles the real-name answer for one submission. On a usable answer it stores a new user for the
 * submitted open id, with the adult and whitelist flags from the server, and reports success.
 * Otherwise it reports failure and leaves the cached user unchanged.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.api.AntiAddictionApi;
import com.brivania.antiaddiction.model.FYANRealNameInfo;
import com.brivania.antiaddiction.model.FYANUser;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

import org.json.JSONObject;

/**
 * 实名接口的应答：保存服务端判定的玩家，再回调实名结果
 */
public class RealNameCallback implements FYVolley.FYVolleyResponse {
    private final RealNameManager manager;
    private final FYANRealNameInfo info;

    public RealNameCallback(RealNameManager manager, FYANRealNameInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onResponse(boolean isSuccess, String response, Map responseheaders) {
        JSONObject data = AntiAddictionApi.data(isSuccess, response);
        if (data == null) {
            manager.notifyResult(false, "实名认证失败");
            return;
        }
        // Missing flags read as false, so the stored user is then treated as a minor and not
        // whitelisted.
        manager.userCache.saveUser(new FYANUser(info.getOpenId(), data.optBoolean("adult"), data.optBoolean("white_list")));
        manager.notifyResult(true, "实名认证成功");
    }
}
