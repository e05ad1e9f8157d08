/*
 * Formats a millisecond count as a time of day with the given pattern, using UTC so that no local
 * offset shifts the result.
 */
package com.brivania.antiaddiction.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 格式化一天中的时刻：millis 从 00:00 起算（UTC，所以 28800 秒即 08:00）
 */
public class TimeFormatter {
    public static String format(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: 28800000 ms with the pattern "HH:mm" gives "08:00".
        return format.format(new Date(millis));
    }
}
