// Stand-in for Google's APK expansion downloader library (not served by any registry): starts the download service when the
// expansion file is missing, and hands the service's messages to its client.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    public static final int MSG_ONDOWNLOADPROGRESS = 11;

    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;

    private DownloaderClientMarshaller() {
    }

    /** The notification intent is not used: the stand-in service shows no notification. */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        String mainFileName = Helpers.getExpansionAPKFileName(context, true, versionCode);
        // Only the main file's presence decides, so this never returns DOWNLOAD_REQUIRED, the
        // library's third outcome.
        if (Helpers.getFileStatus(context, mainFileName) != Helpers.FILE_MISSING) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(context, serviceClass));
        return LVL_CHECK_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        return new IStub() {
            private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), message -> {
                if (message.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                    client.onDownloadStateChanged(message.arg1);
                } else if (message.what == MSG_ONDOWNLOADPROGRESS) {
                    client.onDownloadProgress(new DownloadProgressInfo(message.getData()));
                }
                return true;
            }));
            private final ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    client.onServiceConnected(new Messenger(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            private boolean bound;

            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context context) {
                if (!bound) {
                    bound = context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
                }
            }

            @Override
            public void disconnect(Context context) {
                if (bound) {
                    context.unbindService(connection);
                    bound = false;
                }
            }
        };
    }
}
