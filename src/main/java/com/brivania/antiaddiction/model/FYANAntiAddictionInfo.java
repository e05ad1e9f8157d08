/*
 * Holds the scene of one anti-addiction check, and getParams wraps it in a one-key JSON object.
 */
package com.brivania.antiaddiction.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 防沉迷检查的场景
 */
public class FYANAntiAddictionInfo {
    private String scene;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        return new JSONObject(params).toString();
    }
}
