/*
 * Asks the user for one Android runtime permission and reports the outcome through a callback.
 * requestPermissionAsync answers true at once when the permission is already held. Otherwise it
 * adds a fragment with no view that sends the request from onCreate. When the result comes back,
 * the fragment removes itself and passes on whether the first result was a grant.
 */
package com.solvavik.obbdownloaderplugin.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for a runtime permission and hands the answer to a callback once.
 */
public class PermissionHelper {
    public interface RequestPermissionAsyncCallback {
        void onRequestPermissionAsyncResult(boolean isGranted);
    }

    private PermissionHelper() {
    }

    /**
     * A permission already granted is answered at once; else a headless fragment asks the user.
     */
    public static void requestPermissionAsync(Activity activity, String permission,
            RequestPermissionAsyncCallback callback) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onRequestPermissionAsyncResult(true);
            return;
        }
        // The permission and callback are set on the fields directly before the fragment is added,
        // because the fragment reads them only in onCreate and in the result.
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permission = permission;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commit();
    }

    /** Public with a no-argument constructor, as Android creates fragments. */
    public static final class PermissionRequestFragment extends Fragment {
        private String permission;
        private RequestPermissionAsyncCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept over a configuration change, so the answer still reaches the callback.
            setRetainInstance(true);
            // The request code 1 is not checked when the result comes back, so any result
            // delivered to this fragment counts as the answer.
            requestPermissions(new String[]{permission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            // An empty grantResults, as when the request is interrupted, counts as refused rather
            // than throwing on index 0.
            callback.onRequestPermissionAsyncResult(
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
