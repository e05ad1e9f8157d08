/*
 * Adapts a user-detail reply into FYSPBindUserInfo and a DetailListener call.
 */
package com.obdavex.sandbox.platform.manager;

import com.obdavex.sandbox.platform.bean.FYSPBindUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

import org.json.JSONObject;

/**
 * A user-detail reply: keeps the bind statuses and tells the listener; a failure leaves both as they were.
 */
public class UserDetailCallback implements FYVolley.FYVolleyResponse {
    private final DetailListener listener;

    public UserDetailCallback(AccountManager accountManager, DetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(boolean isSuccess, String response, Map responseheaders) {
        FYSPResponse detail = new FYSPResponse(isSuccess, response);
        // Only status 0 counts. A network failure gives -1, so neither the store nor the listener
        // hears of it and no error is reported.
        if (detail.getStatus() == 0) {
            JSONObject data = detail.getData();
            FYSPBindUserInfo.getInstence().update(data);
            // An absent bindStatus arrives as "" and an absent checkedIdNo as false.
            listener.userDetail(data.optString("bindStatus"), data.optBoolean("checkedIdNo"));
        }
    }
}
