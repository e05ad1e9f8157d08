/*
 * Wraps the application's private SharedPreferences file "fysdk". Each instance looks the file up
 * again, but all instances read and write the same stored data.
 */
package com.brivania.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.core.base.FYAPP;

/**
 * 本地键值存储
 */
public class FYStorageUtils {
    private final SharedPreferences preferences =
            FYAPP.getInstance().getApplication().getSharedPreferences("fysdk", Context.MODE_PRIVATE);

    /** 没有时返回空字符串 */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
