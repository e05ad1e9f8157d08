/*
 * Process-wide holder of the OAID. mOAID starts empty and nothing here changes it, so getOAID
 * passes the empty string to the callback and also returns it.
 */
package com.brivania.core.utils;

/**
 * OAID（匿名设备标识）。This build carries no OAID provider, so the OAID is empty.
 */
public class FYOAIDUtil {
    public interface OAIDCallback {
        void onOAID(String oaid);
    }

    private static final FYOAIDUtil instance = new FYOAIDUtil();

    private String mOAID = "";

    public static FYOAIDUtil getInstance() {
        return instance;
    }

    /** Returns the OAID known now and hands it to the callback. */
    public String getOAID(OAIDCallback callback) {
        if (callback != null) {
            // The callback runs on the calling thread, before getOAID returns.
            callback.onOAID(mOAID);
        }
        return mOAID;
    }
}
