/*
 * Closes the app when the dialog's button is clicked, reaching the manager through
 * callback.listener.manager and calling its _exitApp.
 */
package com.solvavik.obbdownloaderplugin;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final PermissionResultCallback callback;

    ExitOnClickListener(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        callback.listener.manager._exitApp();
        dialog.dismiss();
    }
}
