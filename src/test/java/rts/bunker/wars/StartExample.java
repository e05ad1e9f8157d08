/*
 * Drives start-up from the launcher, then the privacy prompt, SDK init, registration and login,
 * and a payment, printing every callback answer. Each step ends by waiting until the running count
 * of answers reaches its number (1 to 4), so a step that never answers stops the run there.
 */
package rts.bunker.wars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivania.combine.FYCombine;
import com.brivania.combine.activity.FYCombineSplashActivity;
import com.brivania.core.utils.FYResUtils;
import com.brivania.privacy.FYPrivacy;
import com.obdavex.sandbox.platform.page.FYSPLoginDialog;
import com.obdavex.sandbox.platform.page.FYSPPayDialog;
import com.obdavex.sandbox.platform.page.FYSPRegisterDialog;
import com.obdavex.sandbox.platform.swtichaacounttip.FYSPPayStateDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Unity game's part, which cannot run here: starts the app from its launcher with the stand-in SDK server, then
 * calls what the game's scripts call and taps the SDK's pages as a player would, printing every answer. The README's
 * start command runs it; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final List<String> answers = new ArrayList<>();

    @Test
    public void playTheGame() throws Exception {
        System.out.println("SDK server stand-in at " + TestSupport.server().url());
        // Providers are created before any activity is built, since they must exist when the app
        // starts.
        TestSupport.createProviders();
        Activity splash = Robolectric.buildActivity(FYCombineSplashActivity.class).setup().get();
        // Robolectric does not launch started activities, so the intent the splash started is read
        // back and its activity is built by hand.
        Intent game = shadowOf(splash).getNextStartedActivity();
        System.out.println("launcher started " + game.getComponent().getClassName());
        // The class is taken from the intent by name, so the run follows whichever activity the
        // launcher chose.
        Class<? extends Activity> gameActivity =
                Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(gameActivity, game).setup().get();

        // Privacy init gets the app id, the app key, channel 1 and two protocol titles; idling
        // brings up the privacy dialog, and tapping zoom_sure accepts it, which gives the first
        // answer.
        FYPrivacy.getInstance().bridgeDoInit("{\"appId\":\"" + TestSupport.APP_ID + "\",\"appKey\":\""
                + TestSupport.APP_KEY + "\",\"channelId\":\"1\",\"protocolTitles\":[\"Terms\",\"Privacy\"]}", this::answer);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(FYResUtils.getId("zoom_sure")).performClick();
        awaitAnswers(1);

        FYCombine combine = FYCombine.getInstance();
        // SDK init with the game version gives the second answer.
        combine.bridgeDoInit("{\"gameVersion\":\"0.1.8\"}", this::answer);
        awaitAnswers(2);

        // doLogin opens the login page; register leads to the register page, after which the login
        // page returns and is filled in with the same account, giving the third answer.
        combine.bridgeCallFunc("doLogin", "");
        tap(TestSupport.shown(activity, FYSPLoginDialog.class), "register");
        fillIn(TestSupport.shown(activity, FYSPRegisterDialog.class), "player-one", "Secret-123");
        fillIn(TestSupport.shown(activity, FYSPLoginDialog.class), "player-one", "Secret-123");
        awaitAnswers(3);

        // The order is passed as JSON with every field as a string, payAmount included; confirming
        // the pay page and then the pay state dialog gives the fourth answer.
        combine.bridgeCallFunc("doPay", "{\"playerId\":\"p1\",\"playerName\":\"Ann\",\"playerLevel\":\"12\","
                + "\"serverId\":\"s1\",\"goodsId\":\"gold\",\"goodsName\":\"Gold\",\"payAmount\":\"600\","
                + "\"gameOrderId\":\"g1\",\"vipLevel\":\"0\",\"paySignType\":\"md5\"}");
        tap(TestSupport.shown(activity, FYSPPayDialog.class), "sure");
        tap(TestSupport.shown(activity, FYSPPayStateDialog.class), "zoom_sure");
        awaitAnswers(4);
    }

    /**
     * Stores the name only so the answers can be counted, and prints the whole answer.
     */
    private void answer(String name, String json) {
        answers.add(name);
        System.out.println(name + " " + json);
    }

    /**
     * The count is a running total, not a count per step: 3 after login means the two init answers
     * plus login.
     */
    private void awaitAnswers(int count) {
        TestSupport.await(count + " answers", () -> answers.size() >= count);
    }

    /**
     * Sets the username and password fields on the page's view, then taps zoom_login.
     */
    private static void fillIn(DialogFragment page, String username, String password) {
        ((TextView) page.getView().findViewById(FYResUtils.getId("et_username"))).setText(username);
        ((TextView) page.getView().findViewById(FYResUtils.getId("et_password"))).setText(password);
        tap(page, "zoom_login");
    }

    /**
     * Looks up the view by its resource id name and clicks it, then idles so the click's posted
     * work runs before the next page is looked up.
     */
    private static void tap(DialogFragment page, String id) {
        page.getView().findViewById(FYResUtils.getId(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
