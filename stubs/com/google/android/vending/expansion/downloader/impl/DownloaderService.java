// Stand-in for Google's APK expansion downloader library (not served by any registry): the download service. It asks the
// licence check before any download; the licence server's stand-in refuses every check, so a download ends unlicensed.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

/**
 * Only getPublicKey is abstract here; the library's service also requires getSALT and
 * getAlarmReceiverClassName.
 */
public abstract class DownloaderService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleRequest);
    private final Messenger messenger = new Messenger(handler);
    private final Runnable licenceAnswer = this::onLicenceRefused;
    private final DownloadProgressInfo progress = new DownloadProgressInfo(0, 0, 0, 0);
    private Messenger client;
    private int state = IDownloaderClient.STATE_IDLE;
    private boolean started;

    /** The key that a licence server's answer is verified with; a refused check needs none. */
    public abstract String getPublicKey();

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        if (state == IDownloaderClient.STATE_IDLE) {
            askLicenceCheck();
        }
        return START_NOT_STICKY;
    }

    private boolean handleRequest(Message request) {
        switch (request.what) {
            case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                client = request.replyTo;
                setState(state);
                Message progressMessage = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADPROGRESS);
                progressMessage.setData(progress.toBundle());
                sendToClient(progressMessage);
                break;
            case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
                if (state == IDownloaderClient.STATE_IDLE || state == IDownloaderClient.STATE_FETCHING_URL) {
                    handler.removeCallbacks(licenceAnswer);
                    setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
                }
                break;
            case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
                if (state == IDownloaderClient.STATE_PAUSED_BY_REQUEST) {
                    if (started) {
                        askLicenceCheck();
                    } else {
                        setState(IDownloaderClient.STATE_IDLE);
                    }
                }
                break;
            case DownloaderServiceMarshaller.MSG_REQUEST_ABORT_DOWNLOAD:
                handler.removeCallbacks(licenceAnswer);
                setState(IDownloaderClient.STATE_FAILED_CANCELED);
                stopSelf();
                break;
            default:
                return false;
        }
        return true;
    }

    /** The licence server answers later; its stand-in here is licenceAnswer, which refuses whatever the key. */
    private void askLicenceCheck() {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        handler.post(licenceAnswer);
    }

    private void onLicenceRefused() {
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
        stopSelf();
    }

    private void setState(int newState) {
        state = newState;
        sendToClient(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, newState, 0));
    }

    private void sendToClient(Message message) {
        if (client == null) {
            return;
        }
        try {
            client.send(message);
        } catch (RemoteException e) {
            client = null;
        }
    }
}
