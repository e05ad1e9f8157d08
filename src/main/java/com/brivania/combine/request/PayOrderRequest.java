/*
 * Order creation request: the pay info's JSON becomes the parameter map, the current open id,
 * payment code and special params are added, and the whole map is signed; the reply comes back
 * unchanged from the shared parse.
 */
package com.brivania.combine.request;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineURLManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.utils.FYStringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建订单：服务端为这次支付生成 order_id
 */
public class PayOrderRequest extends FYCombineRequest {

    public String getUrl() {
        return FYCombineURLManager.getInstance().orderUrl();
    }

    /** The pay info's fields under their own names, the user's open id and the channel's own fields as one text. */
    public Map<String, String> buildParams(FYCombinePayInfo payInfo, String specialParams) {
        // Gson yields a mutable HashMap, so the puts below work; with no pay field set the map
        // starts empty.
        Map<String, String> params = new Gson().fromJson(payInfo.getParams(), new TypeToken<HashMap<String, String>>() {
        }.getType());
        // The open id is empty, not absent, when no user has logged in.
        params.put("open_id", FYCombineUser.getInstance().getOpenId());
        params.put("payment_code", FYCombineConfigManager.getInstance().getCombineExtra("payment_code"));
        params.put("special_params", FYStringUtils.clearNull(specialParams));
        return signed(params);
    }

    public FYCombineResponse parseResponse(boolean success, String body) {
        return parse(success, body);
    }
}
