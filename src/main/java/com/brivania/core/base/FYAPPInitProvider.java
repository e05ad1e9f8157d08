/*
 * Startup hook only: onCreate does the SDK's setup, and the data methods answer nothing, returning
 * null or zero rows.
 */
package com.brivania.core.base;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.CrashHandler;

/**
 * Created by Android before Application.onCreate (manifest provider): hands the Application to
 * FYAPP, installs the crash handler and sends the server config request.
 */
public final class FYAPPInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Application application = (Application) getContext().getApplicationContext();
        // FYAPP goes first: FYCoreConfigManager reads its asset file through FYAPP's Application,
        // so loading the config before this point would find no Application.
        FYAPP.getInstance().init(application);
        CrashHandler.getInstance().init(application);
        // Called only to construct the instance; the returned object is not used here.
        FYServerConfigManager.getInstance();
        // true tells Android that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
