// Stand-in for Google's APK expansion downloader library (not served by any registry): expansion-file names, their status, and the texts of the states.
package com.google.android.vending.expansion.downloader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.solvavik.obbdownloaderplugin.R;

import java.io.File;

public class Helpers {
    public static final int FILE_READABLE = 0;
    public static final int FILE_MISSING = 1;
    public static final int FILE_UNREADABLE = 2;

    private Helpers() {
    }

    public static String getExpansionAPKFileName(Context context, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb";
    }

    /**
     * Looks the file up in the app's expansion-file folder. As on the devices that keep it in shared storage, a
     * present file is unreadable while READ_EXTERNAL_STORAGE is not granted.
     */
    public static int getFileStatus(Context context, String fileName) {
        File file = new File(context.getObbDir(), fileName);
        if (!file.exists()) {
            return FILE_MISSING;
        }
        boolean granted = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return granted && file.canRead() ? FILE_READABLE : FILE_UNREADABLE;
    }

    /** The text of each state, IDownloaderClient's 1 to 19; any other state is unknown. */
    public static int getDownloaderStringResourceIDFromState(int state) {
        int[] stateTexts = {
                R.string.state_idle, R.string.state_fetching_url, R.string.state_connecting,
                R.string.state_downloading, R.string.state_completed, R.string.state_paused_network_unavailable,
                R.string.state_paused_by_request, R.string.state_paused_wifi_disabled,
                R.string.state_paused_wifi_unavailable, R.string.state_paused_wifi_disabled,
                R.string.state_paused_wifi_unavailable, R.string.state_paused_roaming,
                R.string.state_paused_network_setup_failure, R.string.state_paused_sdcard_unavailable,
                R.string.state_failed_unlicensed, R.string.state_failed_fetching_url,
                R.string.state_failed_sdcard_full, R.string.state_failed_cancelled, R.string.state_failed};
        return state >= 1 && state <= stateTexts.length ? stateTexts[state - 1] : R.string.state_unknown;
    }
}
