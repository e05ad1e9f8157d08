// Stand-in for the safedk SDK's DexBridge (no artifact is served): the application hook does nothing here.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context application) {
    }
}
