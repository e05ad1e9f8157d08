/*
 * Handles the paid-amount answer for one pending charge and passes the verdict to
 * PayLimitManager.limitPayCallback.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.api.AntiAddictionApi;
import com.brivania.antiaddiction.model.FYANLimitPayInfo;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

import org.json.JSONObject;

/**
 * 已充值金额的应答：本笔不超过单笔限额且与已充值之和不超过月限额时允许（0），否则或查询失败时不允许（-1）
 */
public class PayLimitCallback implements FYVolley.FYVolleyResponse {
    private final FYANLimitPayInfo info;

    public PayLimitCallback(PayLimitManager manager, FYANLimitPayInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(boolean isSuccess, String response, Map responseheaders) {
        JSONObject data = AntiAddictionApi.data(isSuccess, response);
        long amount = Long.parseLong(info.getAmount());
        // Example: with a single limit of 100, a month limit of 400 and 350 already paid, a charge
        // of 50 passes both checks (50<=100, 400<=400), while 51 fails the month total. Missing
        // limits read as 0, so any positive amount is then refused.
        boolean allowed = data != null && amount <= data.optLong("single_limit")
                && data.optLong("count_amount") + amount <= data.optLong("month_limit");
        PayLimitManager.limitPayCallback(info, allowed ? 0 : -1);
    }
}
