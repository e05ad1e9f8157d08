/*
 * Collects device facts for the reports. The device ID is a random value created on first use and
 * kept in local key-value storage. Model and OS release come from Build, and the Android ID is
 * read through the application's content resolver. The MAC and IMEI getters always return an empty
 * string.
 */
package com.brivania.core.utils;

import android.os.Build;
import android.provider.Settings;

import com.brivania.core.base.FYAPP;

/**
 * 设备信息
 */
public class FYDeviceInfo {
    private static final String DEVICE_UUID_KEY = "FY_DEVICE_UUID";

    /** 设备唯一ID：首次生成后保存在本地 */
    public static synchronized String getDeviceUUID() {
        FYStorageUtils storage = new FYStorageUtils();
        String uuid = storage.getString(DEVICE_UUID_KEY);
        // A stored empty value counts as absent, because FYStorageUtils.getString returns "" for a
        // missing key. The method is synchronized, so two first callers cannot store different
        // IDs.
        if (FYStringUtils.isEmpty(uuid)) {
            uuid = FYStringUtils.getRandomUUID();
            storage.setString(DEVICE_UUID_KEY, uuid);
        }
        return uuid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(FYAPP.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps cannot read the MAC address on Android 6 and later. */
    public static String getMacAddress() {
        return "";
    }

    /** Apps cannot read the IMEI on Android 10 and later. */
    public static String getIMEI() {
        return "";
    }
}
