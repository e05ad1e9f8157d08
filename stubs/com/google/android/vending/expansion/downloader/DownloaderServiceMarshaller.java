// Stand-in for Google's APK expansion downloader library (not served by any registry): a client's requests, sent to the download service as messages.
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class DownloaderServiceMarshaller {
    public static final int MSG_REQUEST_ABORT_DOWNLOAD = 1;
    public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 2;
    public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 3;
    public static final int MSG_REQUEST_CLIENT_UPDATE = 4;

    private DownloaderServiceMarshaller() {
    }

    public static IDownloaderService CreateProxy(final Messenger serviceMessenger) {
        return new IDownloaderService() {
            @Override
            public void requestAbortDownload() {
                send(MSG_REQUEST_ABORT_DOWNLOAD, null);
            }

            @Override
            public void requestPauseDownload() {
                send(MSG_REQUEST_PAUSE_DOWNLOAD, null);
            }

            @Override
            public void requestContinueDownload() {
                send(MSG_REQUEST_CONTINUE_DOWNLOAD, null);
            }

            @Override
            public void onClientUpdated(Messenger clientMessenger) {
                // The client messenger goes out as the message's replyTo here; the library's proxy
                // sends it in a Bundle under PARAM_MESSENGER instead.
                send(MSG_REQUEST_CLIENT_UPDATE, clientMessenger);
            }

            private void send(int what, Messenger replyTo) {
                Message message = Message.obtain(null, what);
                message.replyTo = replyTo;
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    Log.w("DownloaderService", "The download service is gone", e);
                }
            }
        };
    }
}
