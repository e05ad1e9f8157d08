// Stand-in for Google's APK expansion downloader library (not served by any registry): the download's progress, carried in a Bundle between service and client.
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;

public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
    public long mTimeRemaining;
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mTimeRemaining = timeRemaining;
        mCurrentSpeed = currentSpeed;
    }

    /**
     * Reads four Bundle entries; the library's class travels as a Parcelable instead.
     */
    DownloadProgressInfo(Bundle bundle) {
        this(bundle.getLong("overallTotal"), bundle.getLong("overallProgress"), bundle.getLong("timeRemaining"),
                bundle.getFloat("currentSpeed"));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("overallTotal", mOverallTotal);
        bundle.putLong("overallProgress", mOverallProgress);
        bundle.putLong("timeRemaining", mTimeRemaining);
        bundle.putFloat("currentSpeed", mCurrentSpeed);
        return bundle;
    }
}
