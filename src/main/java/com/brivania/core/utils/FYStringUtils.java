/*
 * Small string helpers for null and empty checks, random IDs and integer detection.
 */
package com.brivania.core.utils;

import java.util.UUID;

public class FYStringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** null 转为空字符串 */
    public static String clearNull(String text) {
        return text == null ? "" : text;
    }

    /** 32 位随机串 */
    public static String getRandomUUID() {
        // A UUID's string form is 36 characters including four hyphens; removing the hyphens
        // leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isInteger(String text) {
        // Accepts an optional leading minus followed only by digits, with no size limit. "-12"
        // passes; "+12" and "1.0" do not.
        return !isEmpty(text) && text.matches("-?\\d+");
    }
}
