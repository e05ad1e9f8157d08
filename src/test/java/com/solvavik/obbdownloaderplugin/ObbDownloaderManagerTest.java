/*
 * Tests ObbDownloaderManager, which looks for the main expansion file in the OBB directory, starts
 * and binds ObbDownloaderService when the file is missing, passes state and progress on to a
 * listener, and shows dialogs for cancelling, restarting, the storage permission and a mismatched
 * file. The listener writes each event as a string into heard, and the tests compare those strings
 * as ordered sequences. setUp creates the service and registers its binder, so binding connects
 * inside the process. The connection and the service's replies arrive only when idle() runs the
 * main looper.
 */
package com.solvavik.obbdownloaderplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solvavik.obbdownloaderplugin.impl.ObbDownloaderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloaderManagerTest {
    /**
     * Each constant is the state number, its text, showProgress and indeterminate, joined by
     * spaces in the same way the listener builds its lines.
     */
    private static final String WAITING = "1 Waiting for download to start false true";
    private static final String PAUSED = "7 Download paused true false";
    private static final String FETCHING = "2 Looking for resources to download false true";
    private static final String UNLICENSED = "15 Download failed because you may not have purchased this app true false";
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private ObbDownloaderManager manager;
    private ServiceController<ObbDownloaderService> service;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new ObbDownloaderManager(activity, "licence key", new ObbDownloaderListener() {
            @Override
            public void onDownloadStateChanged(int state, String stateText, boolean showProgress, boolean indeterminate) {
                heard.add(state + " " + stateText + " " + showProgress + " " + indeterminate);
            }

            @Override
            public void onDownloadProgress(long progress, long total, long timeRemaining, float speed) {
                heard.add("progress " + progress + "/" + total);
            }
        });
        // Android's part: the service that binding reaches
        service = Robolectric.buildService(ObbDownloaderService.class).create();
        // Binding to the service's component now returns this service's binder, so the manager
        // talks to the real service object.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, ObbDownloaderService.class), service.get().onBind(null));
    }

    @Test
    public void startDownloadStartsTheServiceOnlyWhenTheExpansionFileIsMissing() throws Exception {
        File obb = new File(activity.getObbDir(), "main.1699616655.rts.bunker.wars.obb");
        assertTrue(obb.createNewFile());
        // With the expansion file present, startDownload returns false and starts no service.
        assertFalse(manager.startDownload());
        assertNull(shadowOf(activity).getNextStartedService());

        assertTrue(obb.delete());
        // Once the file is gone the download starts; on connecting, the manager first reports
        // WAITING and then progress 0/0.
        startAndConnect();
        assertEquals(ObbDownloaderService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(List.of(WAITING, "progress 0/0"), heard);
        // Android 12+ refuses a PendingIntent without a mutability flag
        assertNotNull(PendingIntent.getActivity(activity, 0, new Intent(activity, Activity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }

    @Test
    public void theRefusedLicenceCheckFailsTheDownload() throws Exception {
        startAndConnect();
        // Delivers a start command to the service as the system would; idling lets the licence
        // check run, and here it is refused, so FETCHING is followed by UNLICENSED.
        service.startCommand(0, 1);
        idle();
        assertEquals(List.of(WAITING, "progress 0/0", FETCHING, UNLICENSED), heard);
    }

    @Test
    public void pauseWaitsForTheConnectionAndResumeAsksTheLicenceCheck() throws Exception {
        ShadowApplication android = shadowOf(activity.getApplication());
        manager.onActivityResume();
        // The pause is requested before any connection exists, so nothing is bound yet; it takes
        // effect once connected and shows up as PAUSED after WAITING.
        manager.pauseDownload();
        assertTrue(android.getBoundServiceConnections().isEmpty());

        startAndConnect();
        service.startCommand(0, 1);
        idle();
        assertEquals(List.of(WAITING, "progress 0/0", PAUSED), heard);

        manager.onActivityStop();
        // Stopping the activity unbinds exactly the one connection.
        assertEquals(1, android.getUnboundServiceConnections().size());
        manager.onActivityResume();
        idle();
        manager.resumeDownload();
        idle();
        // The index range skips the first three events: after rebinding the manager reports PAUSED
        // and progress again, and resuming then triggers FETCHING and UNLICENSED.
        assertEquals(List.of(PAUSED, "progress 0/0", FETCHING, UNLICENSED), heard.subList(3, 7));

        assertFalse(manager.isFinished());
        // Passing state 5 directly is reported as "Download complete", and from then on isFinished
        // returns true.
        manager.onDownloadStateChanged(5);
        assertEquals("5 Download complete false false", heard.get(7));
        assertTrue(manager.isFinished());
    }

    @Test
    public void dialogs() throws Exception {
        startAndConnect();
        // The loop runs twice: the first pass answers No and the second cancels the dialog; both
        // must resume the download, which is reported as WAITING.
        for (boolean clickNo : new boolean[]{true, false}) {
            // The back button pauses the download, reported as PAUSED, and asks whether to cancel.
            manager.onBackButton();
            idle();
            AlertDialog dialog = shownDialog("Cancel download", "Do you want to cancel the download of the game data?");
            assertEquals(PAUSED, heard.get(heard.size() - 1));
            if (clickNo) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                dialog.cancel();
            }
            idle();
            assertEquals(WAITING, heard.get(heard.size() - 1));
        }

        manager.requestAppRestart();
        // The restart dialog cannot be cancelled, so back cannot dismiss it.
        assertFalse(shadowOf(shownDialog("Download finished", "The game data is ready. The game restarts now.")).isCancelable());
        File obb = new File(activity.getObbDir(), "main.1699616655.rts.bunker.wars.obb");
        assertTrue(obb.createNewFile());
        // The file is present but the storage permission is not granted, so verifyObb first
        // explains the permission; the positive button asks for it.
        manager.verifyObb();
        shownDialog("Storage permission", "The game needs the storage permission to read its data.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Android's part: the user denies the permission that the fragment asked for
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE),
                List.of(request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // A denied result arriving through the permission request must lead to the "Permission
        // denied" dialog.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        shownDialog("Permission denied", "The game cannot read its data without the storage permission.");

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        manager.verifyObb();
        // With the permission granted and the file present, verifyObb shows no new dialog, so the
        // newest dialog is still the denial.
        assertSame(denied, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(obb.delete());
        // With the permission granted but the file missing, verifyObb shows the mismatch dialog,
        // which cannot be cancelled.
        manager.verifyObb();
        assertFalse(shadowOf(shownDialog("Game data mismatch",
                "The game data does not match this version of the game. Please reinstall the game.")).isCancelable());
    }

    private void startAndConnect() throws Exception {
        // Asserts that the download really started, then idles so the binding connects before the
        // test goes on.
        assertTrue(manager.startDownload());
        idle();
    }

    /**
     * Checks that the newest AlertDialog is showing and has exactly this title and message, and
     * returns it so the caller can press its buttons.
     */
    private static AlertDialog shownDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * Runs every task queued on the main looper so far, which is where connections and service
     * replies are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
