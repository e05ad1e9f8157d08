/*
 * Handles the asynchronous storage-permission answer: a grant relaunches the app through the
 * manager's _restartApp, while a refusal shows a notice whose OK button exits the app.
 */
package com.solvavik.obbdownloaderplugin;

import com.solvavik.obbdownloaderplugin.impl.PermissionHelper;

class PermissionResultCallback implements PermissionHelper.RequestPermissionAsyncCallback {
    final StoragePermissionListener listener;

    PermissionResultCallback(StoragePermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionAsyncResult(boolean isGranted) {
        if (isGranted) {
            listener.manager._restartApp();
        } else {
            // _showOkDialog makes this notice non-cancelable, so the OK button is the only way to
            // leave it.
            listener.manager._showOkDialog(R.string.permission_denied_title,
                    R.string.permission_denied_message,
                    android.R.drawable.ic_dialog_alert,
                    new ExitOnClickListener(this)
            );
        }
    }
}
