/*
 * Converts between JSON text, org.json JSONObject and Map. jsonToJSONObject is the only place text
 * is parsed, so empty text or text that is not a JSON object gives null on the map path as well.
 */
package com.brivania.core.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 转换；文本为空或不是 JSON 对象时返回 null
 */
public class FYJSONUtils {
    public static String jsonObjectToJSON(JSONObject json) {
        return json == null ? null : json.toString();
    }

    public static JSONObject jsonToJSONObject(String text) {
        if (FYStringUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Map<String, Object> jsonToMap(String text) {
        JSONObject json = jsonToJSONObject(text);
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // Key order in the result follows HashMap, not the JSON text.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            // A nested object becomes a map by serializing it and parsing it again. Arrays stay
            // JSONArray, and JSON null stays JSONObject.NULL, since opt returns values as they are
            // stored.
            map.put(key, value instanceof JSONObject ? jsonToMap(value.toString()) : value);
        }
        return map;
    }

    public static String mapToJSON(Map map) {
        // A null map gives null, not "{}".
        return map == null ? null : new JSONObject(map).toString();
    }
}
