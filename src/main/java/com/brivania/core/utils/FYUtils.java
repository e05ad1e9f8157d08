/*
 * Shows a toast from any thread by posting to the main looper, using the application context.
 */
package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivania.core.base.FYAPP;

public class FYUtils {
    /** 在主线程显示提示；超过 2 秒用长提示 */
    public static void showToastMessageText(int durationMs, String text) {
        // durationMs only picks the toast length class: 2000 gives a short toast and 2001 a long
        // one.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(FYAPP.getInstance().getApplication(), text,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
