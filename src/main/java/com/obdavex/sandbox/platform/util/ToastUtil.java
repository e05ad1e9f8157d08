/*
 * Shows the given text as a toast through FYUtils.
 */
package com.obdavex.sandbox.platform.util;

import com.brivania.core.utils.FYUtils;

public class ToastUtil {
    public static void show(String text) {
        FYUtils.showToastMessageText(2000, text);
    }
}
