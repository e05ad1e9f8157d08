// Stand-in for the Facebook Android SDK (served only as an AAR that needs libraries the registry lacks):
// keeps the settings it is given and whether it was initialized.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile boolean autoLogAppEventsEnabled = true;
    private static volatile boolean advertiserIDCollectionEnabled = true;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }

    public static boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIDCollectionEnabled;
    }

    /**
     * Only sets the flag; the Facebook SDK also loads its settings, such as the app id, from the
     * manifest.
     */
    public static void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
