// Stand-in for the Facebook Android SDK's event logger (see FacebookSdk.java): keeps the flush behaviour.
package com.facebook.appevents;

public final class AppEventsLogger {
    public enum FlushBehavior { AUTO, EXPLICIT_ONLY }

    private static volatile FlushBehavior flushBehavior = FlushBehavior.AUTO;

    private AppEventsLogger() {
    }

    public static void setFlushBehavior(FlushBehavior behavior) {
        flushBehavior = behavior;
    }

    public static FlushBehavior getFlushBehavior() {
        return flushBehavior;
    }
}
