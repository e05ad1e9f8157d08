// Stand-in for the safedk SDK's Logger (no artifact is served): only the call the project makes.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
