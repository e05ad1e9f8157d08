/*
 * Sets up the Facebook SDK early in process startup. When the provider is created, a one-time
 * background thread opens the SDK's preference files, then reports back to the main thread. The
 * SDK is initialized on the main thread only after that preload has finished and start() has
 * supplied a context and a consent flag, in either order. The state field is 0 while pending, 1
 * after initialization and -1 after any failure. The other shared fields are read and written only
 * inside main-thread handler posts.
 */
package com.taltario.bunkerwars;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FacebookBootstrapProvider extends ContentProvider {
    private static final String TAG = "BWFacebookBootstrap";
    private static final String PERSISTED_APP_EVENTS = "AppEventsLogger.persistedevents";

    /**
     * Whichever of onCreate or start calls prepare first spawns the preload thread; later calls
     * return at once, so a failed preload is never retried.
     */
    private static final AtomicBoolean preparing = new AtomicBoolean();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * Volatile because getState may read it from any thread while main-thread code writes it.
     */
    private static volatile int state;
    private static Context initializationContext;
    private static boolean preferencesReady;
    private static boolean dataCollectionAllowed;

    public static int getState() {
        return state;
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context == null) {
            state = -1;
            return false;
        }
        prepare(context.getApplicationContext());
        return false;
    }

    public static void start(Context context, boolean allowDataCollection) {
        final Context applicationContext = context.getApplicationContext();
        prepare(applicationContext);
        // Runs on the main thread, like the preload callback, so both sides see the same fields.
        // Once state is 1 or -1 the call is ignored, but a second call while still pending
        // replaces the stored context and consent flag.
        mainThread.post(() -> {
            if (state != 0) {
                return;
            }
            initializationContext = applicationContext;
            dataCollectionAllowed = allowDataCollection;
            initializeIfReady();
        });
    }

    /**
     * AUTO lets the SDK flush queued events by itself, while EXPLICIT_ONLY holds them until an
     * explicit flush.
     */
    public static void setAppEventsSendingAllowed(boolean allowed) {
        AppEventsLogger.setFlushBehavior(allowed
                ? AppEventsLogger.FlushBehavior.AUTO
                : AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
    }

    // Loads the SDK's shared preference files on a background thread so the
    // later SDK initialization on the main thread does not block on disk reads.
    private static void prepare(Context context) {
        if (!preparing.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                long started = SystemClock.elapsedRealtime();
                // contains() on a key the SDK never writes forces the file to load; the result is
                // discarded.
                context.getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.sdk.USER_SETTINGS", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.internal.iap.IAP_CACHE_GPBLV2V7", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.internal.iap.PRODUCT_DETAILS", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.internal.SKU_DETAILS", Context.MODE_PRIVATE).contains("__bw_warmup__");
                context.getSharedPreferences("com.facebook.internal.PURCHASE", Context.MODE_PRIVATE).contains("__bw_warmup__");
                long elapsed = SystemClock.elapsedRealtime() - started;
                Log.i(TAG, "Preferences ready in " + elapsed + " ms");
                // If start() has already stored a context, this call performs the initialization;
                // otherwise start's later post will.
                mainThread.post(() -> {
                    preferencesReady = true;
                    initializeIfReady();
                });
            } catch (Exception error) {
                Log.w(TAG, "Preference preparation failed: " + error.getClass().getSimpleName());
                // Clearing the context and setting -1 makes any later start() post return early,
                // so the SDK is never initialized after a failed preload.
                mainThread.post(() -> {
                    initializationContext = null;
                    state = -1;
                });
            }
        }, "BWFacebookPrefs").start();
    }

    // Runs once both the preferences are loaded and start() has supplied a context.
    private static void initializeIfReady() {
        if (!preferencesReady || initializationContext == null) {
            return;
        }
        try {
            // Automatic flushing, automatic event logging and advertiser ID collection are turned
            // off before sdkInitialize; sending can be re-enabled later through
            // setAppEventsSendingAllowed.
            setAppEventsSendingAllowed(false);
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
            // Without consent, events queued on disk from earlier sessions must not be sent.
            if (!dataCollectionAllowed
                    && initializationContext.getFileStreamPath(PERSISTED_APP_EVENTS).exists()
                    && !initializationContext.deleteFile(PERSISTED_APP_EVENTS)) {
                // Initialization is abandoned only when consent is absent, the queued-events file
                // exists and deleting it fails.
                state = -1;
                Log.e(TAG, "Cannot discard queued app events with data collection disabled");
                return;
            }
            FacebookSdk.sdkInitialize(initializationContext);
            state = 1;
        } catch (Exception error) {
            state = -1;
            Log.e(TAG, "SDK initialization failed: " + error.getClass().getSimpleName());
        } finally {
            // Runs on every path, including the early return, so the context is used at most once
            // and a later call finds it null.
            initializationContext = null;
        }
    }

    /**
     * The provider exposes no data; these overrides return null or 0.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
