/*
 * Drives the sandbox platform's login, register, pay, user-centre and real-name pages through the
 * dialogs it shows on the current activity. Results arrive as status codes, which the listener set
 * in init() collects in call order. Before each test, SandboxPaths.CONFIG sets the server's init
 * config, and init() waits until FYSPInitServerConfig holds those values, so dialogs built later
 * follow the flags. Accounts are registered straight through ApiClient with a class-wide counter
 * so names never repeat on the shared server. Clicks idle the main looper, and network results are
 * awaited with TestSupport.await.
 */
package com.obdavex.sandbox.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPInitInfo;
import com.obdavex.sandbox.platform.bean.FYSPInitServerConfig;
import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayInfo;
import com.obdavex.sandbox.platform.bean.FYSPUsercenterData;
import com.obdavex.sandbox.platform.data.UserInfoStore;
import com.obdavex.sandbox.platform.listener.FYSPPlatformListener;
import com.obdavex.sandbox.platform.page.FYSPBindDialog;
import com.obdavex.sandbox.platform.page.FYSPLoginDialog;
import com.obdavex.sandbox.platform.page.FYSPPayDialog;
import com.obdavex.sandbox.platform.page.FYSPRealNameTip;
import com.obdavex.sandbox.platform.page.FYSPRegisterDialog;
import com.obdavex.sandbox.platform.page.FYSPUserCenterActivity;
import com.obdavex.sandbox.platform.page.FYSPUserPortraitDialog;
import com.obdavex.sandbox.platform.swtichaacounttip.FYSPPayStateDialog;
import com.obdavex.sandbox.platform.swtichaacounttip.FYSPSwitchAccountTip;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rts.bunker.wars.TestSupport;
import sdkserver.SandboxPaths;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FYSandboxPlatformTest {
    private static final String PASSWORD = "Secret-123";
    private static SdkServer server;
    /**
     * Static so account names stay unique across every test that shares the server.
     */
    private static int accounts;
    private final FYSandboxPlatform platform = FYSandboxPlatform.getInstance();
    /**
     * Login and pay statuses in callback order: the tests expect 0 for success, 310201 for a
     * refused login or a taken name, 310202 for closing the login page, 310405 for cancelling or
     * closing pay, and -1 for a failed pay.
     */
    private final List<Integer> logins = new ArrayList<>();
    private final List<Integer> pays = new ArrayList<>();
    /**
     * openUserCenter replaces this with the user-centre host, so later shown() lookups search that
     * activity.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @Before
    public void startGame() throws Exception {
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before every test; putAll overwrites the values a previous test left.
        SandboxPaths.CONFIG.putAll(Map.of("enableRegister", "1", "appIssued", "1", "enableBindDebug", "1"));
        init();
    }

    @Test
    public void initKeepsListenerAndServerConfigShapesDialogs() {
        // Calling init a second time keeps results coming into the same lists, which this test
        // depends on.
        SandboxPaths.CONFIG.putAll(Map.of("enableRegister", "0", "appIssued", "2", "enableBindDebug", "0"));
        init();
        platform.login();
        FYSPLoginDialog login = shown(FYSPLoginDialog.class);
        // Each field is typed into and then cleared; with registration off, "register" stays
        // hidden even once both are empty.
        for (String field : new String[]{"et_username", "et_password"}) {
            ((TextView) view(login, field)).setText("a");
            ((TextView) view(login, field)).setText("");
        }
        assertEquals(View.GONE, view(login, "register").getVisibility());
        click(login, "fysp_frist_close");
        // Closing the login page reports 310202.
        assertEquals(List.of(310202), logins);
        openUserCenter();
        FYSPUserPortraitDialog center = shown(FYSPUserPortraitDialog.class);
        for (String row : new String[]{"age_bind_platform", "realname_bind_platform", "account_bind_platform"}) {
            // With appIssued 2 and bind debug 0, these three rows are hidden.
            assertEquals(row, View.GONE, view(center, row).getVisibility());
        }
    }

    @Test
    public void loginRefusesWrongPasswordKeepsUserAndLogsInAgainAutomatically() throws Exception {
        String name = account();
        platform.login();
        FYSPLoginDialog dialog = shown(FYSPLoginDialog.class);
        // A wrong password reports 310201 and leaves the dialog open for another try.
        submit(dialog, name, "wrong-password");
        TestSupport.await("refusal", () -> logins.contains(310201));
        assertTrue(dialog.isAdded());
        submit(dialog, name, PASSWORD);
        TestSupport.await("login", () -> logins.contains(0) && !dialog.isAdded());
        assertEquals(name, FYSPLoginUserInfo.getInstence().getUserName());
        JSONObject kept = new JSONObject(UserInfoStore.getInstance().getUserInfoJson());
        // The store keeps the username and password of the last login as JSON.
        assertEquals(name + "/" + PASSWORD, kept.getString("username") + "/" + kept.getString("password"));

        // The next login() reuses the stored account: one more fastlogin request, no dialog, and a
        // third status of 0.
        int fastLogins = server.requests("/sandbox/fastlogin").size();
        platform.login();
        TestSupport.await("auto-login", () -> logins.size() == 3);
        assertEquals(List.of(310201, 0, 0), logins);
        assertEquals(fastLogins + 1, server.requests("/sandbox/fastlogin").size());

        // A stored password that no longer matches brings up the dialog and reports nothing, so
        // logins stays at 3.
        UserInfoStore.getInstance().setUserInfoJson("{\"username\":\"" + name + "\",\"password\":\"changed\"}");
        platform.login();
        shown(FYSPLoginDialog.class);
        assertEquals(3, logins.size());
    }

    @Test
    public void registerChecksLengthAndNameThenNewAccountLogsIn() {
        platform.login();
        FYSPLoginDialog login = shown(FYSPLoginDialog.class);
        // "register" shows only while both fields are empty; text in the username hides it even
        // after the password is cleared.
        assertEquals(View.VISIBLE, view(login, "register").getVisibility());
        ((TextView) view(login, "et_username")).setText("a");
        ((TextView) view(login, "et_password")).setText("b");
        ((TextView) view(login, "et_password")).setText("");
        assertEquals(View.GONE, view(login, "register").getVisibility());
        ((TextView) view(login, "et_username")).setText("");
        assertEquals(View.VISIBLE, view(login, "register").getVisibility());
        click(login, "register");
        FYSPRegisterDialog register = shown(FYSPRegisterDialog.class);
        int asked = server.requests("/sandbox/register").size();
        // Passwords of 7 and 17 characters are rejected locally with a toast, and no register
        // request reaches the server.
        for (String password : new String[]{"short12", "seventeen-chars-x"}) {
            submit(register, "newplayer", password);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码要求为8~16位"));
        }
        assertEquals(asked, server.requests("/sandbox/register").size());
        // A taken name reports 310201 and keeps the register page open.
        submit(register, account(), PASSWORD);
        TestSupport.await("name taken", () -> logins.contains(310201));
        assertTrue(register.isAdded());
        // A successful registration leads to the login page, where the new account logs in.
        submit(register, "newplayer", PASSWORD);
        submit(shown(FYSPLoginDialog.class), "newplayer", PASSWORD);
        TestSupport.await("login", () -> logins.contains(0));
    }

    @Test
    public void logoutAndSwitchAccountForgetTheUser() {
        loggedIn();
        platform.logout();
        // Logout clears the token and the stored account.
        assertNull(FYSPLoginUserInfo.getInstence().getToken());
        assertEquals("", UserInfoStore.getInstance().getUserInfoJson());
        platform.login();
        submit(shown(FYSPLoginDialog.class), account(), PASSWORD);
        TestSupport.await("login", () -> logins.size() == 2);

        platform.switchAccount();
        // Confirming the switch tip clears the stored account and shows the login page.
        click(shown(FYSPSwitchAccountTip.class), "zoom_sure");
        shown(FYSPLoginDialog.class);
        assertEquals("", UserInfoStore.getInstance().getUserInfoJson());
    }

    @Test
    public void payReportsSuccessAfterStateDialogCancelAndFailure() {
        FYSPPayDialog dialog = pay("order-1");
        // Amount "1999" is shown as 19.99, i.e. divided by 100, with a unit suffix.
        assertEquals("19.99元", text(dialog, "amoutlabel"));
        assertEquals("金币", text(dialog, "productnamelabel"));
        assertEquals("商品ID:gold", text(dialog, "productidlabel"));
        click(dialog, "sure");
        FYSPPayStateDialog state = shown(FYSPPayStateDialog.class);
        // The state dialog has no cancel, and the pay callback fires only after its sure.
        assertEquals(View.GONE, view(state, "zoom_cancel").getVisibility());
        assertTrue(pays.isEmpty());
        click(state, "zoom_sure");
        assertEquals(List.of(0), pays);
        SdkServer.Request request = server.requests("/sandbox/pay").get(0);
        // The server receives the amount unconverted: 1999.
        assertEquals("order-1/1999", request.param("order_id") + "/" + request.param("amount"));

        // Cancel and close each report 310405; an empty order id fails with -1 and leaves the
        // dialog open.
        click(pay("order-2"), "cancel");
        click(pay("order-3"), "fysp_pay_close");
        FYSPPayDialog failing = pay("");
        click(failing, "sure");
        TestSupport.await("pay failure", () -> pays.size() == 4);
        assertEquals(List.of(0, 310405, 310405, -1), pays);
        assertTrue(failing.isAdded());

        // Re-init with a null listener: a failure then only re-enables "sure", and a success
        // through the state dialog adds nothing, so pays stays at 4.
        platform.doInit(new FYSPInitInfo(), null);
        click(failing, "cancel");
        FYSPPayDialog unheard = pay("");
        click(unheard, "sure");
        TestSupport.await("pay failure", () -> view(unheard, "sure").isEnabled());
        assertTrue(unheard.isAdded());
        click(unheard, "cancel");
        click(pay("order-4"), "sure");
        click(shown(FYSPPayStateDialog.class), "zoom_sure");
        assertEquals(4, pays.size());
    }

    @Test
    public void userCenterShowsBindStatusesBindsEachAccountAndSwitches() throws Exception {
        loggedIn();
        // Keeps the game activity, because openUserCenter replaces activity with the user-centre
        // host.
        Activity game = activity;
        openUserCenter();
        FYSPUserPortraitDialog center = detail("未绑定");
        assertEquals("未认证", text(center, "realname_status"));
        // Each row: view id, tip number expected from the unbound popup's button, and tip number
        // from the bound popup's button.
        String[][] rows = {{"bind_phone_platform", "3", "4"}, {"qq_bind_platform", "5", "6"},
                {"bind_wetcat_platform", "7", "8"}, {"fb_bind_platform", "9", "10"}, {"gp_bind_platform", "11", "12"}};
        JSONObject gameExtra = FYCoreConfigManager.getInstance().getConfig().getJSONObject("game_extra");
        for (int i = 0; i < rows.length; i++) {
            // The first three rows run with game_issued 1 and the last two with 2; it is put back
            // to 1 after the loop.
            gameExtra.put("game_issued", i < 3 ? "1" : "2");
            FYSPBindDialog bind = bindPage(center);
            confirm(bind, rows[i][0], "fysp_sbind_su", FYResUtils.getString("fysp_login_tip" + rows[i][1]));
            // Confirming the first row a second time gives the already-bound toast instead of the
            // success tip.
            if (i == 0) {
                confirm(bind, rows[i][0], "fysp_sbind_su", "该账号已绑定");
            }
            click(bind, "iv_back");
            // Back on the detail, which must show the bound status, before the same row is
            // confirmed from its bound popup.
            bind = bindPage(detail("已绑定"));
            confirm(bind, rows[i][0], "fysp_bind_status", FYResUtils.getString("fysp_login_tip" + rows[i][2]));
            click(bind, "iv_back");
            center = detail("未绑定");
        }
        gameExtra.put("game_issued", "1");

        // Switching finishes only the user-centre host, not the game, and clears the stored
        // account.
        click(center, "swtichBtn");
        assertTrue(activity.isFinishing());
        assertFalse(game.isFinishing());
        assertEquals("", UserInfoStore.getInstance().getUserInfoJson());
    }

    @Test
    public void realNameTipAndCertificateFromServer() {
        String name = loggedIn();
        assertFalse(platform.isRealName());
        platform.realName();
        FYSPRealNameTip tip = shown(FYSPRealNameTip.class);
        click(tip, "zoom_sure");
        assertFalse(tip.isAdded());
        // Gives the server's record a real name; the next automatic login then makes isRealName()
        // true.
        SandboxPaths.USERS.get(name).idNoUserName = "张三";
        platform.login();
        TestSupport.await("auto-login", () -> logins.size() == 2);
        assertTrue(platform.isRealName());
    }

    @Test
    public void stoppedGameHoldsPagesUntilStarted() {
        platform.onStop();
        platform.login();
        // While stopped, the login dialog is not added even after 5 seconds; onStart then shows
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(activity.getFragmentManager().findFragmentByTag("FYSPLoginDialog"));
        platform.onStart();
        shown(FYSPLoginDialog.class);
    }

    private void init() {
        FYSPInitInfo info = new FYSPInitInfo();
        info.setCombineSDKVersion("3.3.39");
        platform.doInit(info, new FYSPPlatformListener() {
            @Override
            public void loginCallback(FYSPLoginCallbackInfo callbackInfo) {
                logins.add(callbackInfo.getStatus());
            }

            @Override
            public void payCallback(FYSPPayCallbackInfo callbackInfo) {
                pays.add(callbackInfo.getStatus());
            }
        });
        FYSPInitServerConfig config = FYSPInitServerConfig.getInstance();
        // The getters are turned into strings with "" + so the map can be compared with CONFIG;
        // the config arrives asynchronously, hence the await.
        TestSupport.await("server config", () -> SandboxPaths.CONFIG.equals(Map.of("enableRegister",
                "" + config.getEnableRegister(), "appIssued", "" + config.getAppIssued(), "enableBindDebug", "" + config.getEnableBindDebug())));
    }

    /** A new account on the server. */
    private static String account() {
        String name = "player" + ++accounts;
        // An array so the lambda can set the flag.
        boolean[] done = {false};
        // Any response counts as done, so a failed registration is not detected here.
        ApiClient.getInstance().userRegister(name, PASSWORD, (isSuccess, response, headers) -> done[0] = true);
        TestSupport.await("register", () -> done[0]);
        return name;
    }

    private String loggedIn() {
        String name = account();
        platform.login();
        submit(shown(FYSPLoginDialog.class), name, PASSWORD);
        TestSupport.await("login", () -> logins.contains(0));
        return name;
    }

    private FYSPPayDialog pay(String orderId) {
        FYSPPayInfo info = new FYSPPayInfo();
        info.setAmount("1999");
        info.setProductName("金币");
        info.setProductId("gold");
        info.setOrderId(orderId);
        platform.pay(info);
        return shown(FYSPPayDialog.class);
    }

    /** Starts the user centre's host activity as Android would; the pages then show on it. */
    private void openUserCenter() {
        platform.userCenter(new FYSPUsercenterData());
        // userCenter only starts an intent; the host is built from it and becomes the activity
        // later pages are looked up on.
        activity = Robolectric.buildActivity(FYSPUserCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The user centre once the detail has shown the account-bind status. */
    private FYSPUserPortraitDialog detail(String bindStatus) {
        FYSPUserPortraitDialog center = shown(FYSPUserPortraitDialog.class);
        // Waits for the "age_status" view to show the given text, since the detail fills in after
        // a server reply.
        TestSupport.await("detail", () -> bindStatus.equals(text(center, "age_status")));
        return center;
    }

    private FYSPBindDialog bindPage(FYSPUserPortraitDialog center) {
        click(center, "account_bind_platform");
        return shown(FYSPBindDialog.class);
    }

    /** Taps a bind row, then the popup's button, and waits for the toast. */
    private void confirm(FYSPBindDialog bind, String row, String button, String toast) {
        // Cleared so a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        click(bind, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // anchored on the bind page's own window, above which it shows
        assertSame(bind.getView().getWindowToken(), ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token);
        popup.getContentView().findViewById(FYResUtils.getId(button)).performClick();
        TestSupport.await(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void submit(DialogFragment dialog, String username, String password) {
        ((TextView) view(dialog, "et_username")).setText(username);
        ((TextView) view(dialog, "et_password")).setText(password);
        click(dialog, "zoom_login");
    }

    private <T extends DialogFragment> T shown(Class<T> type) {
        // Looks the dialog up on the current activity, which changes after openUserCenter.
        return TestSupport.shown(activity, type);
    }

    private static View view(DialogFragment dialog, String id) {
        return dialog.getView().findViewById(FYResUtils.getId(id));
    }

    private static String text(DialogFragment dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    private static void click(DialogFragment dialog, String id) {
        view(dialog, id).performClick();
        // Idling runs posted work, such as showing the next dialog, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
