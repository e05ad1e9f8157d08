/*
 * Reports state changes with display text and progress-bar hints, and progress counts with the
 * remaining time and speed.
 */
package com.solvavik.obbdownloaderplugin;

/**
 * What the game hears from ObbDownloaderManager about the expansion-file download.
 */
public interface ObbDownloaderListener {
    void onDownloadStateChanged(int state, String stateText, boolean showProgress, boolean indeterminate);

    void onDownloadProgress(long progress, long total, long timeRemaining, float speed);
}
