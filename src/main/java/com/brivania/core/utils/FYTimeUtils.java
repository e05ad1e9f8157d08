/*
 * Gives the current time as a string of whole seconds and as a formatted local date-time.
 */
package com.brivania.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FYTimeUtils {
    /** Unix 时间戳（秒） */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDate() {
        // Locale.US keeps the digits ASCII whatever the device locale is. The time zone is the
        // device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
