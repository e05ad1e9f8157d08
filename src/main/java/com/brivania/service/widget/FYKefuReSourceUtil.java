/*
 * Reads the default locale on every call, so a locale change shows at the next call.
 */
package com.brivania.service.widget;

import java.util.Locale;

/**
 * 客服页面用到的本地信息
 */
public class FYKefuReSourceUtil {
    /** The device's language code ("zh", "en", "ru"), the page's language parameter. */
    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
