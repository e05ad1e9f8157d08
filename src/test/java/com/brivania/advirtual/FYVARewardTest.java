/*
 * Robolectric tests of FYVAReward's rewarded ad flow. show() creates an ad whose callback is a
 * proxy that records each called method's name. It then loads and shows the ad and builds
 * FYVARewardActivity from the intent that show started. The tests click views in that page and
 * advance the main looper's clock to check which callbacks fire and in what order.
 */
package com.brivania.advirtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivania.advirtual.activity.FYVARewardActivity;
import com.brivania.core.utils.FYResUtils;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rts.bunker.wars.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FYVARewardTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        TestSupport.createProviders();
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void tapWatchThroughAndCloseGiveClickRewardAndClose() {
        FYVARewardActivity page = show();
        // Load and show report before any interaction, so the list starts with exactly these two.
        assertEquals(List.of("onLoaded", "onShowed"), events);
        page.findViewById(FYResUtils.getId("fyva_ad")).performClick();
        // Fifteen seconds of watching earns the reward, which is recorded before the close click.
        idleSeconds(15);
        page.findViewById(FYResUtils.getId("fyva_close")).performClick();
        assertEquals(List.of("onLoaded", "onShowed", "onClicked", "onRewarded", "onClosed"), events);
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingBeforeTheEndEarnsNoReward() {
        FYVARewardActivity page = show();
        // Fourteen seconds is short of what the first test needed, and closing here must end the
        // ad with no reward.
        idleSeconds(14);
        page.findViewById(FYResUtils.getId("fyva_close")).performClick();
        // Five more seconds after closing show that no reward arrives late from a timer still
        // running.
        idleSeconds(5);
        assertEquals(List.of("onLoaded", "onShowed", "onClosed"), events);
    }

    /** The game's calls, then the ad page they start. */
    private FYVARewardActivity show() {
        FYVAReward ad = new FYVAReward();
        // Every method of the callback interface lands in events by name, so any unexpected
        // callback would make the list comparisons fail.
        ad.doInit("reward-1", (FYVAReward.FYVARewardCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FYVAReward.FYVARewardCallback.class}, (proxy, method, args) -> events.add(method.getName())));
        ad.load();
        ad.show();
        // The intent that show() started is taken from the application and used to build the page,
        // because Robolectric does not launch it by itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FYVARewardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FYVARewardActivity.class, started).setup().get();
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
