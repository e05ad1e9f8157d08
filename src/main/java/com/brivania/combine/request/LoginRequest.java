/*
 * Login verification request: buildParams copies the channel's user id and token from the channel
 * login response, adds the passport code, game version and special params, then signs the map.
 * parseResponse reads the server reply and, on status 0, records the returned open id in
 * FYCombineUser.
 */
package com.brivania.combine.request;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineURLManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道登录校验：服务端核对渠道给出的用户与 token，通过后给出 open id
 */
public class LoginRequest extends FYCombineRequest {

    public String getUrl() {
        return FYCombineURLManager.getInstance().loginUrl();
    }

    /** The channel's user id and token from its login response, and the channel's own fields as one text. */
    public Map<String, String> buildParams(FYCombineResponse channelResponse, String specialParams) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a missing entry into the text "null", which is then sent as is.
        params.put("user_id", String.valueOf(channelResponse.getDataValue("user_id")));
        params.put("token", String.valueOf(channelResponse.getDataValue("token")));
        params.put("passport_code", FYCombineConfigManager.getInstance().getCombineExtra("passport_code"));
        params.put("game_version", FYStringUtils.clearNull(FYCombineUser.getInstance().getGameVersion()));
        params.put("special_params", FYStringUtils.clearNull(specialParams));
        return signed(params);
    }

    /** The server's verdict; status 0 logs the user in under the open id it gives. */
    public FYCombineResponse parseResponse(boolean success, String body, FYCombineResponse channelResponse) {
        FYCombineResponse response = parse(success, body);
        if (response.getStatus() == 0) {
            // Any other status leaves FYCombineUser as it was, so an earlier login stays in place;
            // a missing open_id here is stored as the text "null".
            FYCombineUser.getInstance().login(String.valueOf(response.getDataValue("open_id")));
        }
        return response;
    }
}
