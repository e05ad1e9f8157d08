/*
 * Supplies the downloader library's service with a licence key held in a static field.
 */
package com.solvavik.obbdownloaderplugin.impl;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The download service of the expansion file. The manager sets the app's licence key before it
 * starts the service.
 */
public class ObbDownloaderService extends DownloaderService {
    /**
     * Static, so a key set before start is seen by the service instance that the system creates.
     * It is null until setPublicKey runs.
     */
    private static String publicKey;

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    @Override
    public String getPublicKey() {
        return publicKey;
    }
}
