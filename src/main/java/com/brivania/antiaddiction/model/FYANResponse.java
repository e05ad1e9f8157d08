/*
 * A callback answer made of an integer status and a message, which toJSON renders together as one
 * JSON object.
 */
package com.brivania.antiaddiction.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调应答：status 0 为成功或允许
 */
public class FYANResponse {
    private int status;
    /**
     * Starts empty, so toJSON has a message even if setMessage is never called.
     */
    private String message = "";

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String toJSON() {
        try {
            return new JSONObject().put("status", status).put("message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
