/*
 * Turns a raw HTTP reply into status, message and data, with defaults that hold when the reply is
 * missing or unreadable.
 */
package com.obdavex.sandbox.platform.bean;

import com.brivania.core.utils.FYJSONUtils;

import org.json.JSONObject;

/**
 * 服务端应答 {"status":0,"message":"","data":{...}}；网络错误或无法解析时 status 为 -1
 */
public class FYSPResponse {
    private int status = -1;
    private String message = "网络请求失败";
    private JSONObject data = new JSONObject();

    /**
     * The defaults stay when isSuccess is false or the body yields no object. For {"status":0} the
     * result is status 0, message "" and an empty data object, since optString gives "" for an
     * absent key.
     */
    public FYSPResponse(boolean isSuccess, String body) {
        JSONObject json = isSuccess ? FYJSONUtils.jsonToJSONObject(body) : null;
        if (json != null) {
            status = json.optInt("status", -1);
            message = json.optString("message");
            // A data field that is missing or not an object keeps the empty object, so getData
            // never returns null.
            data = json.optJSONObject("data") == null ? data : json.optJSONObject("data");
        }
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    /** null when the field is absent */
    public Object getDataValue(String key) {
        return data.opt(key);
    }
}
