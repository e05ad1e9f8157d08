/*
 * Carries the agreement result handed to FYPRAuthCallback: a status, a message and a data map
 * filled through setDataValue, where a repeated key replaces the earlier value.
 */
package com.brivania.privacy.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权结果：status 1 同意，2 不同意
 */
public class FYPRResponse {
    private int status;
    private String message;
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

    public void setDataValue(String key, Object value) {
        data.put(key, value);
    }

    /** {"status":1,"message":"…","data":{…}} */
    public String toJSON() {
        // The data map always exists, so it is written as "data":{} even when empty; a null
        // message is left out under Gson's defaults.
        return new Gson().toJson(this);
    }
}
