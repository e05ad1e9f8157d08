/*
 * Sends debug and error lines to logcat under one fixed tag. String.valueOf makes a null message
 * print as "null" instead of failing.
 */
package com.brivania.core.utils;

import android.util.Log;

public class FYLog {
    private static final String TAG = "FYSDK";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
