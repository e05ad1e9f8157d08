/*
 * Handles OK on the storage-permission prompt that verifyObb shows for an unreadable expansion
 * file: it asks for READ_EXTERNAL_STORAGE and passes the answer to a PermissionResultCallback
 * holding this listener.
 */
package com.solvavik.obbdownloaderplugin;

import android.Manifest;
import android.content.DialogInterface;

import com.solvavik.obbdownloaderplugin.impl.PermissionHelper;

class StoragePermissionListener implements DialogInterface.OnClickListener {
    final ObbDownloaderManager manager;

    StoragePermissionListener(ObbDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        PermissionHelper.requestPermissionAsync(manager._activity, Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionResultCallback(this));
        dialog.dismiss();
    }
}
