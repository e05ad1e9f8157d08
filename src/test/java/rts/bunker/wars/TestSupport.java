/*
 * Gives Robolectric tests one shared SdkServer, and helpers that wait for work done on the main
 * looper or on other threads. server() makes the server once and puts its url in the FY_SERVER_URL
 * system property, so it must run before any code reads that property. await drives the main
 * looper while it polls a condition. shown builds on await to find a dialog fragment tagged with
 * its class's simple name.
 */
package rts.bunker.wars;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/** The stand-in SDK server for a test class, and waiting on work that crosses threads. */
public final class TestSupport {
    public static final String APP_ID = "10086";
    public static final String APP_KEY = "bunkerwars-app-key";

    /**
     * Null until the first server() call and never reset, so every later call returns that same
     * server.
     */
    private static SdkServer server;

    private TestSupport() {
    }

    /** Starts the server once a test JVM and points the SDK at it: call before the app starts (@BeforeClass). */
    public static SdkServer server() throws IOException {
        if (server == null) {
            server = new SdkServer(APP_ID, APP_KEY);
            System.setProperty("FY_SERVER_URL", server.url());
        }
        return server;
    }

    /** Creates the manifest's content providers, as Android does when the app starts (Robolectric does not). */
    @SuppressWarnings("unchecked")
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks already due on the main looper, so results that other threads posted
            // there are handled before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the flag and keeps looping, so each later sleep ends at once and the
                // wait polls busily until it succeeds or times out.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity's dialog of that class (tagged with its simple name), once its view is made. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T shown(Activity activity, Class<T> type) {
        String tag = type.getSimpleName();
        await(tag, () -> {
            // Moves the looper clock on by 100 ms each round, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            // A fragment can be found by its tag before its view exists, so both are required.
            return dialog != null && dialog.getView() != null;
        });
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }
}
