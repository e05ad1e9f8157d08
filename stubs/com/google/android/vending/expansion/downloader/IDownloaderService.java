// Stand-in for Google's APK expansion downloader library (not served by any registry): the requests a client sends to the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Lacks the library's setDownloadFlags and requestDownloadStatus.
 */
public interface IDownloaderService {
    void requestAbortDownload();

    void requestPauseDownload();

    void requestContinueDownload();

    void onClientUpdated(Messenger clientMessenger);
}
