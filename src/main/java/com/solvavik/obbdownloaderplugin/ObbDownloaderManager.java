package com.solvavik.obbdownloaderplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.safedk.android.utils.Logger;
import com.solvavik.obbdownloaderplugin.impl.ObbDownloaderService;

/***
 * Expansion files downloader manager
 * Attention! This manager live only in Activity context
 */
public class ObbDownloaderManager implements IDownloaderClient {
    /**
     * Package-private so StoragePermissionListener can pass this activity to the permission
     * request.
     */
    final Activity _activity;
    private IDownloaderService _remoteService;
    private IStub _downloaderClientStub;
    private final ObbDownloaderListener _listener;
    /**
     * Holds a pause asked for before the service has connected; onServiceConnected replays it
     * once.
     */
    private boolean _pauseDownloadRequested = false;
    /**
     * Set only when state 5 arrives in onDownloadStateChanged; never cleared.
     */
    private boolean _isFinished;

    public ObbDownloaderManager(Activity activity, String BASE64_PUBLIC_KEY, ObbDownloaderListener listener) {
        _activity = activity;
        _listener = listener;
        // Stored on the service class, not on this instance, so it must be set before
        // startDownload starts the service.
        ObbDownloaderService.setPublicKey(BASE64_PUBLIC_KEY);
    }

    /***
     * Should be invoked from the activity's onResume()
     */
    public void onActivityResume() {
        // The stub stays null unless startDownload found a download was required, so this and
        // onActivityStop do nothing otherwise.
        if (null != _downloaderClientStub) {
            _downloaderClientStub.connect(_activity);
        }
    }

    /***
     * Should be invoked from the activity's onStop()
     */
    public void onActivityStop() {
        if (null != _downloaderClientStub) {
            _downloaderClientStub.disconnect(_activity);
        }
    }

    /***
     * Should be invoked from the activity's onBackPressed()
     */
    public void onBackButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity);

        builder.setTitle(R.string.cancel_download_title);
        builder.setMessage(R.string.cancel_download_message);

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int id) {
                // If the service never connected, no abort is sent and the app simply exits.
                if (_remoteService != null) _remoteService.requestAbortDownload();
                _exitApp();
                di.dismiss();
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int id) {
                resumeDownload();
                di.dismiss();
            }
        });

        // Back press or a tap outside the dialog counts as "no", so the download resumes.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface di) {
                resumeDownload();
                di.dismiss();
            }
        });

        // Paused before the dialog shows. Every way of closing it either resumes or exits, so the
        // download is never left paused.
        pauseDownload();

        builder.create().show();
    }


    /***
     * Starts expansion file downloading
     * @return true if a download is required - your activity will receive "onDownloadStateChanged" callbacks
     * @throws PackageManager.NameNotFoundException this exception will be thrown if something wrong with installed package. Or package doesn't exist...
     */
    public boolean startDownload() throws PackageManager.NameNotFoundException {
        // Build an Intent to start this activity from the Notification
        Intent notifierIntent = new Intent(_activity, _activity.getClass());
        // A tap on the notification brings back the existing activity instead of stacking a new
        // copy.
        notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // refresh its contents.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                _activity, 0, notifierIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Start the download service (if required)
        int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(
                _activity, pendingIntent, ObbDownloaderService.class);

        // The stub is created only here, so lifecycle calls before this point are no-ops.
        if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            // Instantiate a member instance of IStub
            _downloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);
            // Connects now because onActivityResume may already have run while the stub was still
            // null.
            _downloaderClientStub.connect(_activity);
            return true;
        }

        return false;
    }

    /***
     * Returns true if download finished.
     * In this situation, you can ask user for restart the app,
     * of perform some actions
     */
    public boolean isFinished() {
        return _isFinished;
    }

    /***
     * When the download complete, should be called to restart the program
     */
    public void requestAppRestart() {
        _showOkDialog(R.string.download_finished_title,
                R.string.download_finished_message,
                android.R.drawable.ic_dialog_info,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        _restartApp();
                        di.dismiss();
                    }
                }
        );
    }

    /***
     * This method can show info message dialog and wait for user click
     * @param titleRes - Resource id for dialog title
     * @param textRes - Resource id for dialog message text
     * @param iconRes - dialog icon
     * @param listener - dialog click listener
     */
    final void _showOkDialog(int titleRes, int textRes, int iconRes, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
        builder.setTitle(titleRes);
        builder.setMessage(textRes);
        builder.setIcon(iconRes);
        // Only the OK button can close the dialog, so the listener always runs.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.create().show();
    }

    /***
     * Relaunches the app through its launch intent and kills the current process
     */
    final void _restartApp() {
        // Can be null; the start helper then skips startActivity, and the process still exits.
        Intent intent = _activity.getPackageManager().getLaunchIntentForPackage(_activity.getPackageName());
        _activity.finishAffinity();
        // The launch request is handed to the system before System.exit ends this process.
        ObbDownloaderManager.safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(_activity, intent);
        System.exit(0);
    }

    /***
     * When user rejects all dialogs, should exit app
     */
    final void _exitApp() {
        _activity.finishAffinity();
        System.exit(0);
    }


    /*****
     * Looks up the expansion file status for the installed version. A readable file needs nothing; a
     * file present but unreadable asks for the storage permission; else it warns the user about the
     * mismatch and exits the app on confirm.
     */
    public void verifyObb() throws PackageManager.NameNotFoundException {
        PackageInfo pi = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
        // true selects the main expansion file, named for the installed versionCode.
        String expFileName = Helpers.getExpansionAPKFileName(_activity, true, pi.versionCode);
        int fileStatus = Helpers.getFileStatus(_activity, expFileName);
        if (fileStatus == Helpers.FILE_READABLE) {
            return;
        }
        if (fileStatus == Helpers.FILE_UNREADABLE) {
            _showOkDialog(R.string.permission_request_title,
                    R.string.permission_request_message,
                    android.R.drawable.ic_dialog_alert,
                    new StoragePermissionListener(this));
            return;
        }

        // The dialog can't be cancelled, so the only way out is OK, which exits the app.
        _showOkDialog(R.string.obb_mismatch_title,
                R.string.obb_mismatch_message,
                android.R.drawable.ic_dialog_alert,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        _exitApp();
                        di.dismiss();
                    }
                });
    }

    /***
     * Pauses expansion file downloading.
     * If downloading doesn't started yet -> try to pause when possible
     */
    public void pauseDownload() {
        if (_remoteService != null) {
            _remoteService.requestPauseDownload();
        } else {
            // Before the service connects, a pause is only recorded.
            _pauseDownloadRequested = true;
        }
    }

    /***
     * Continues expansion file downloading
     */
    public void resumeDownload() {
        if (_remoteService != null) {
            _remoteService.requestContinueDownload();
        } else {
            // Before the service connects, resuming just drops a recorded pause.
            _pauseDownloadRequested = false;
        }
    }

    @Override
    public void onServiceConnected(Messenger m) {
        _remoteService = DownloaderServiceMarshaller.CreateProxy(m);
        // Registers this client's messenger so the service sends state and progress callbacks
        // here.
        _remoteService.onClientUpdated(_downloaderClientStub.getMessenger());
        if (_pauseDownloadRequested) {
            // Cleared before the replay so the deferred pause fires exactly once.
            _pauseDownloadRequested = false;
            pauseDownload();
        }
    }

    /***
     * Here passes actual Downloading state
     */
    @Override
    public void onDownloadStateChanged(final int newState) {
        String stateText = _activity.getResources().getString(Helpers.getDownloaderStringResourceIDFromState(newState));
        boolean showProgress = false;
        boolean indeterminate;

        // States 1–3: indeterminate, no bar. States 4 and 5: no bar, not indeterminate. Listed
        // 7–19: determinate bar. Any other state, e.g. 6: bar shown and indeterminate.
        switch (newState) {
            case STATE_IDLE:
            case STATE_FETCHING_URL:
            case STATE_CONNECTING:
                indeterminate = true;
                break;

            // Must stay above case 4 so it falls through. Then indeterminate = showProgress = true
            // for unlisted states.
            default:
                showProgress = true;
                // falls through
            case STATE_DOWNLOADING:
            case STATE_COMPLETED:
                indeterminate = showProgress;
                break;

            case STATE_PAUSED_BY_REQUEST:
            case STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
            case STATE_PAUSED_NEED_CELLULAR_PERMISSION:
            case STATE_PAUSED_ROAMING:
            case STATE_PAUSED_SDCARD_UNAVAILABLE:
            case STATE_FAILED_UNLICENSED:
            case STATE_FAILED_FETCHING_URL:
            case STATE_FAILED_CANCELED:
            case STATE_FAILED:
                indeterminate = false;
                showProgress = true;
                break;
        }

        // The listener runs before _isFinished is set, so isFinished() called inside this callback
        // still returns false for state 5.
        _listener.onDownloadStateChanged(newState, stateText, showProgress, indeterminate);
        if (newState == STATE_COMPLETED) {
            _isFinished = true;
        }
    }

    /***
     * Listen downloading progress
     *
     * @param progress
     */
    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        _listener.onDownloadProgress(progress.mOverallProgress,
                progress.mOverallTotal,
                progress.mTimeRemaining,
                progress.mCurrentSpeed
        );
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // With a null launch intent nothing is started, but the call is still logged.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
