/*
 * Robolectric tests of FYCombine, the bridge a Unity game calls, working against a sandbox login
 * and pay platform backed by a local SdkServer. Before each test a UnityPlayerActivity is set up
 * and init must succeed. Calls go through call(), which idles the main looper so dialogs and
 * callbacks are delivered. Callbacks collect in received and are removed by name through result().
 * Several tests end by requiring received to be empty, so no unexpected callback fired. Accounts
 * are registered fresh on the server through ApiClient, and logins fill and submit the sandbox's
 * login dialog.
 */
package com.brivania.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.brivania.combine.activity.FYCombineSplashActivity;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYFileUtil;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.debuger.FYDebugger;
import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.manager.SessionStateManager;
import com.obdavex.sandbox.platform.page.FYSPLoginDialog;
import com.obdavex.sandbox.platform.page.FYSPPayDialog;
import com.obdavex.sandbox.platform.page.FYSPUserCenterActivity;
import com.obdavex.sandbox.platform.page.FYSPUserPortraitDialog;
import com.obdavex.sandbox.platform.swtichaacounttip.FYSPPayStateDialog;
import com.obdavex.sandbox.platform.swtichaacounttip.FYSPSwitchAccountTip;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rts.bunker.wars.TestSupport;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FYCombineTest {
    private static final String PASSWORD = "Secret-123";
    private static final String PAY = "{\"playerId\":\"p1\",\"playerName\":\"Ann\",\"playerLevel\":\"12\",\"serverId\":\"s1\","
            + "\"goodsId\":\"gold\",\"goodsName\":\"金币\",\"payAmount\":\"600\",\"gameOrderId\":\"g1\",\"vipLevel\":\"0\",\"paySignType\":\"md5\"}";
    private static SdkServer server;
    /**
     * Static like the server, so account names stay distinct across every test in the class.
     */
    private static int accounts;
    private final FYCombine combine = FYCombine.getInstance();
    private final List<String[]> received = new ArrayList<>();
    private final FYCombine.FYCombineBridgeCallback callback = (name, json) -> received.add(new String[]{name, json});
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @Before
    public void startGame() throws Exception {
        TestSupport.createProviders();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        combine.bridgeDoInit("{\"gameVersion\":\"1.0\"}", callback);
        // Taking the init callback out of received here leaves each test starting with an empty
        // list.
        assertEquals(0, result("FYCombineInitCallback").getInt("status"));
    }

    @Test
    public void initRefusesAMissingGameVersion() throws Exception {
        combine.bridgeDoInit("{}", callback);
        JSONObject refused = result("FYCombineInitCallback");
        // A missing gameVersion is refused with status 12001, even though init already succeeded
        // once in startGame.
        assertEquals(12001, refused.getInt("status"));
        assertEquals("[combine]gameVersion 不能为空", refused.getString("message"));
    }

    @Test
    public void sandboxLoginIsVerifiedByTheServerAndClosingTheDialogCancels() throws Exception {
        String openId = login(account());
        assertTrue(FYCombineUser.getInstance().isLogin());
        assertEquals(openId, FYCombineUser.getInstance().getOpenId());
        List<SdkServer.Request> checks = server.requests("/combine/login");
        // The token the sandbox holds after login must be the one sent in the latest
        // /combine/login check.
        assertEquals(FYSPLoginUserInfo.getInstence().getToken(), checks.get(checks.size() - 1).param("token"));

        call("doLogout", "");
        assertEquals(0, result("FYCombineLogoutCallback").getInt("status"));
        assertFalse(FYCombineUser.getInstance().isLogin());
        call("doLogin", "");
        click(shown(FYSPLoginDialog.class), "fysp_frist_close");
        // Closing the login dialog ends the login with status 10002 instead of leaving it
        // unanswered.
        assertEquals(10002, result("FYCombineLoginCallback").getInt("status"));
    }

    @Test
    public void singleTypeLogsInWithAUuidKeptOnTheDevice() throws Exception {
        JSONObject extra = FYCoreConfigManager.getInstance().getConfig().getJSONObject("combine_extra");
        extra.put("type", "single");
        call("doLogin", "");
        String uuid = data(result("FYCombineLoginCallback"), "uuid");
        String name = "fy_" + TestSupport.APP_ID + "_sandbox";
        // The stored copy is overwritten, so the second login cannot take the uuid from it. The
        // assert on the file below shows where the uuid is kept as well.
        new FYStorageUtils().setString(name, "");
        call("doLogin", "");
        // The type is reset before the asserts, so a failure does not leave single login on for
        // later tests.
        extra.put("type", "");
        assertEquals(uuid, data(result("FYCombineLoginCallback"), "uuid"));
        assertEquals(uuid, FYFileUtil.read(name + ".txt", game));
        assertEquals(32, uuid.length());
    }

    @Test
    public void payChecksFieldsThenLoginThenTheServerOrderIsPaidInTheSandbox() throws Exception {
        // The player id check comes first. A pay missing it gets 9001 even while logged out, and
        // only a complete pay reaches the login check with 11001.
        call("doLogout", "");
        call("doPay", "{\"playerName\":\"Ann\"}");
        assertEquals("9001 [combine]PlayerId 不能为空", statusAndMessage(result("FYCombinePayCallback")));
        call("doPay", PAY);
        assertEquals("11001 [combine]未登录", statusAndMessage(result("FYCombinePayCallback")));

        login(account());
        call("doPay", PAY);
        FYSPPayDialog pay = shown(FYSPPayDialog.class);
        // The payAmount of 600 is shown as 6.00, so the amount is treated as hundredths of the
        // displayed unit.
        assertEquals("6.00元", ((TextView) pay.getView().findViewById(FYResUtils.getId("amoutlabel"))).getText().toString());
        click(pay, "sure");
        click(shown(FYSPPayStateDialog.class), "zoom_sure");
        JSONObject paid = result("FYCombinePayCallback");
        assertEquals(0, paid.getInt("status"));
        List<SdkServer.Request> sandboxPays = server.requests("/sandbox/pay");
        // The order id returned to the game matches the one the sandbox sent for payment, so both
        // refer to one server order.
        assertEquals(data(paid, "order_id"), sandboxPays.get(sandboxPays.size() - 1).param("order_id"));

        call("doPay", PAY);
        click(shown(FYSPPayDialog.class), "cancel");
        JSONObject cancelled = result("FYCombinePayCallback");
        assertEquals(11003, cancelled.getInt("status"));
        // A cancelled pay still had its own order, distinct from the paid one, so each doPay
        // creates a new order.
        assertNotEquals(data(paid, "order_id"), data(cancelled, "order_id"));
    }

    @Test
    public void switchAccountReportsTheLogoutThenTheNewAccountsLogin() throws Exception {
        String first = login(account());
        call("doSwitchAccount", "");
        // Cancelling the switch tip keeps the first account. doLogin then answers at once with its
        // open id, and no logout callback is sent.
        click(shown(FYSPSwitchAccountTip.class), "zoom_cancel");
        call("doLogin", "");
        assertEquals(first, data(result("FYCombineLoginCallback"), "open_id"));
        assertTrue(received.isEmpty());

        call("doSwitchAccount", "");
        // Confirming reports the logout first and then shows the login dialog, where the new
        // account is submitted.
        click(shown(FYSPSwitchAccountTip.class), "zoom_sure");
        assertEquals(0, result("FYCombineLogoutCallback").getInt("status"));
        String second = submitLogin(account());
        assertNotEquals(first, second);
        assertEquals(second, FYCombineUser.getInstance().getOpenId());
        assertTrue(received.isEmpty());
    }

    @Test
    public void userCentreSwitchLogsCombineOut() throws Exception {
        login(account());
        call("doUserCenter", "{}");
        // The user centre is built from the intent the game activity started, because Robolectric
        // does not launch it.
        Activity centre = Robolectric.buildActivity(FYSPUserCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The switch button in the user centre logs combine out, so the pay that follows is
        // refused as not logged in.
        click(TestSupport.shown(centre, FYSPUserPortraitDialog.class), "swtichBtn");
        assertEquals(0, result("FYCombineLogoutCallback").getInt("status"));
        call("doPay", PAY);
        assertEquals("11001 [combine]未登录", statusAndMessage(result("FYCombinePayCallback")));
        assertTrue(received.isEmpty());
    }

    @Test
    public void pauseExitProductsUserCentreSettingsAndCollectInfo() throws Exception {
        call("doPause", "");
        assertEquals(0, result("FYCombinePausePageCallback").getInt("status"));
        call("doExitGame", "");
        assertEquals(0, result("FYCombineExitGameCallback").getInt("status"));
        call("queryLocalProducts", "{\"products\":\"gold,gems\"}");
        // A product query answers -1 here.
        assertEquals(-1, result("FYCombineQueryLocalProductsCallback").getInt("status"));
        call("doUserCenter", "{\"playerId\":\"p1\",\"serverId\":\"s1\"}");
        // The debugger's call log must hold the doUserCenter call with its player id among the
        // params.
        assertTrue(FYDebugger.getInstance().getCalls().stream().anyMatch(entry ->
                "doUserCenter".equals(entry.getMethod()) && entry.getParams().contains("\"playerId\":\"p1\"")));
        Intent userCentre = shadowOf(game).getNextStartedActivity();
        TestSupport.shown(Robolectric.buildActivity(FYSPUserCenterActivity.class, userCentre).setup().get(),
                FYSPUserPortraitDialog.class);
        call("doSetting", "{\"visible\":\"1\"}");
        call("doCollectInfo", "{\"event\":\"level_up\"}");
        assertTrue(received.isEmpty());
    }

    @Test
    public void gettersComeFromTheConfigVersionsRegisterAndLifecycleReachesTheSandbox() {
        // These getters answer through bridgeCallFunc's return value rather than a callback, so no
        // result() is needed.
        assertEquals(TestSupport.APP_ID + " 1 sandbox sandbox sandbox " + FYDeviceInfo.getDeviceUUID(),
                String.join(" ", call("getAppId", ""), call("getChannelId", ""), call("getPassportCode", ""),
                        call("getPlatformName", ""), call("getPaymentCode", ""), call("getDeviceId", "")));
        call("registVersion", "{\"version\":\"2.0.1\",\"language\":\"C#\"}");
        assertEquals("2.0.1", FYDebugger.getInstance().getVersion("combine"));
        combine.onStop();
        // onStop and onStart are passed on to the sandbox's SessionStateManager, whose isStopped
        // flag follows them.
        assertTrue(SessionStateManager.getInstance().isStopped);
        combine.onStart();
        assertFalse(SessionStateManager.getInstance().isStopped);
    }

    @Test
    public void splashFadesForTheConfiguredTimeThenStartsTheGame() {
        long start = SystemClock.uptimeMillis();
        FYCombineSplashActivity splash = Robolectric.buildActivity(FYCombineSplashActivity.class).setup().get();
        // Robolectric runs the fade's frames at once, moving the clock on by its length.
        assertEquals(1500, SystemClock.uptimeMillis() - start, 100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private String call(String name, String json) {
        // The looper is idled after every call, so work the call posted to the main thread has run
        // before the test looks for results.
        String answer = combine.bridgeCallFunc(name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The next callback of that name, once it has come. */
    private JSONObject result(String name) throws Exception {
        TestSupport.await(name, () -> received.stream().anyMatch(entry -> entry[0].equals(name)));
        // Only the first entry with the name is removed. Others, including later ones with the
        // same name, stay in order.
        String[] entry = received.stream().filter(candidate -> candidate[0].equals(name)).findFirst().get();
        received.remove(entry);
        return new JSONObject(entry[1]);
    }

    private static String data(JSONObject response, String key) throws Exception {
        return response.getJSONObject("data").getString(key);
    }

    private static String statusAndMessage(JSONObject response) throws Exception {
        return response.getInt("status") + " " + response.getString("message");
    }

    /** A new account on the sandbox's server. */
    private static String account() {
        String name = "player" + ++accounts;
        boolean[] done = {false};
        // Whether registration succeeded is not checked. The wait only lasts until the callback
        // runs.
        ApiClient.getInstance().userRegister(name, PASSWORD, (isSuccess, response, headers) -> done[0] = true);
        TestSupport.await("register", () -> done[0]);
        return name;
    }

    /** Logs in through the sandbox's form; the open id the server gave. */
    private String login(String account) throws Exception {
        call("doLogin", "");
        return submitLogin(account);
    }

    private String submitLogin(String account) throws Exception {
        DialogFragment dialog = shown(FYSPLoginDialog.class);
        ((TextView) dialog.getView().findViewById(FYResUtils.getId("et_username"))).setText(account);
        ((TextView) dialog.getView().findViewById(FYResUtils.getId("et_password"))).setText(PASSWORD);
        click(dialog, "zoom_login");
        JSONObject login = result("FYCombineLoginCallback");
        assertEquals(0, login.getInt("status"));
        return data(login, "open_id");
    }

    private <T extends DialogFragment> T shown(Class<T> type) {
        return TestSupport.shown(game, type);
    }

    private static void click(DialogFragment dialog, String id) {
        // The click is followed by idling, so whatever the click posts, such as the next dialog or
        // a callback, has happened on return.
        dialog.getView().findViewById(FYResUtils.getId(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
