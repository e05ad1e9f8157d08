/*
 * Converts dp to whole pixels using the display density, rounding to the nearest pixel.
 */
package com.brivania.core.utils;

import android.content.Context;

public class FYDisplayUtil {
    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
