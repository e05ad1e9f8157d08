/*
 * Result object passed to every combine callback: an int status, a message that starts empty, an
 * optional extra message and a string-keyed data map that requests and channels fill with
 * setDataValue.
 */
package com.brivania.combine.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调结果：status 0 为成功；data 为附带的数据（如 open_id、order_id、uuid）
 */
public class FYCombineResponse {
    private int status;
    private String message = "";
    private String extraMessage;
    /**
     * Final and created here, so the map is never null; setting a key again replaces its earlier
     * value.
     */
    private final Map<String, Object> data = new HashMap<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    /** null when the field is absent */
    public Object getDataValue(String key) {
        return data.get(key);
    }

    public void setDataValue(String key, Object value) {
        data.put(key, value);
    }

    /** {"status":0,"message":"…","data":{…}} */
    public String toJSON() {
        // Gson leaves out extraMessage while it is null, so that key appears only once it is set.
        return new Gson().toJson(this);
    }
}
