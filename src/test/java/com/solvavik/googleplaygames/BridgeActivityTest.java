/*
 * Tests BridgeActivity.invokeIntent, which starts a BridgeActivity from the game's activity; the
 * bridge starts the given intent for a result and hands that result to the callback exactly once.
 * Every callback call is recorded in results, and assertResult takes one entry at a time, so each
 * check also proves that no extra call happened.
 */
package com.solvavik.googleplaygames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Records each call as a pair of result code and data, so the number of calls can be checked.
     */
    private final BridgeActivity.Callback callback = (resultCode, data) -> results.add(new Object[]{resultCode, data});
    private final Intent signIn = new Intent("com.example.SIGN_IN");
    private UnityPlayerActivity game;

    @Before
    public void setUp() {
        game = Robolectric.setupActivity(UnityPlayerActivity.class);
    }

    @Test
    public void bridgedResultReachesTheCallbackOnce() {
        ActivityController<BridgeActivity> bridge = invoke();
        ShadowActivity.IntentForResult launched = shadowOf(bridge.get()).getNextStartedActivityForResult();
        assertEquals("com.example.SIGN_IN", launched.intent.getAction());
        // Clears the game's started activities, so the next invoke's intent is not mixed up with
        // the earlier one.
        shadowOf(game).clearNextStartedActivities();

        // A second invoke while the first bridge is still waiting reports 0, which is
        // Activity.RESULT_CANCELED, with null data straight away.
        BridgeActivity.invokeIntent(game, signIn, callback);
        assertResult(0, null);

        // Stopping and restarting the bridge must not launch the sign-in intent a second time.
        bridge.pause().stop().restart();
        assertNull(shadowOf(bridge.get()).getNextStartedActivityForResult());

        Intent data = new Intent();
        shadowOf(bridge.get()).receiveResult(launched.intent, Activity.RESULT_OK, data);
        // The check comes after destroy to show that destroying the bridge once it has a result
        // adds no extra cancel report.
        bridge.destroy();
        assertResult(Activity.RESULT_OK, data);
    }

    @Test
    public void bridgeGoingWithoutResultReportsCanceled() {
        // A bridge destroyed before any result arrives reports RESULT_CANCELED with null data.
        invoke().destroy();
        assertResult(0, null);
    }

    /**
     * Robolectric does not launch started activities, so the bridge is built from the intent the
     * game started; setup runs it through to resume, and that is when it launches sign-in.
     */
    private ActivityController<BridgeActivity> invoke() {
        BridgeActivity.invokeIntent(game, signIn, callback);
        Intent bridgeIntent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup();
    }

    private void assertResult(int resultCode, Intent data) {
        assertEquals(1, results.size());
        assertEquals(resultCode, results.get(0)[0]);
        // assertSame requires the exact Intent object that was delivered, not an equal copy.
        assertSame(data, results.remove(0)[1]);
    }
}
