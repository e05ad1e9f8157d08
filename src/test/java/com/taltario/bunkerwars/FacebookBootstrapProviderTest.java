/*
 * Tests FacebookBootstrapProvider.start without consent: the Facebook SDK is initialized in the
 * background, the saved app events file is deleted, auto logging and advertiser ID collection stay
 * off and flushing stays explicit. Only setAppEventsSendingAllowed(true) switches flushing to
 * AUTO.
 */
package com.taltario.bunkerwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookBootstrapProviderTest {
    @Test
    public void startWithoutConsentDiscardsQueuedEventsAndInitializes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty saved-events file is created first so that its deletion can be observed.
        context.openFileOutput("AppEventsLogger.persistedevents", Context.MODE_PRIVATE).close();
        // Android creates the manifest's providers as the app starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FacebookBootstrapProvider.class, "rts.bunker.wars.facebookbootstrap");

        FacebookBootstrapProvider.start(context, false);
        // Polls at most 500 times, 10 ms apart, for about 5 seconds, idling the main looper on
        // every pass because initialization finishes in posted work; state 0 means it is not done
        // yet.
        for (int i = 0; i < 500 && FacebookBootstrapProvider.getState() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, FacebookBootstrapProvider.getState());
        assertTrue(FacebookSdk.isInitialized());
        assertFalse(context.getFileStreamPath("AppEventsLogger.persistedevents").exists());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        assertFalse(FacebookSdk.getAdvertiserIDCollectionEnabled());
        assertEquals(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY, AppEventsLogger.getFlushBehavior());

        FacebookBootstrapProvider.setAppEventsSendingAllowed(true);
        assertEquals(AppEventsLogger.FlushBehavior.AUTO, AppEventsLogger.getFlushBehavior());
    }
}
