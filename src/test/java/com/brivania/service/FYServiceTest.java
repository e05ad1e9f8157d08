/*
 * Tests the customer-service bridge. Each bridgeCallFunc must return "", and page calls start
 * FYServiceActivity, which the test builds from the started intent and inspects through the URL
 * its WebView last loaded. That URL's query holds the app and channel ids from doInit or config,
 * the role fields, a source number per entry point (1 beforeLogin, 2 beforeEnterGame, 3
 * afterEnterGame) and a sign that is an md5 of the open id plus a suffix. Bad input is shown by
 * what does not happen: no started activity and no new debugger calls, only a log line or a trace
 * request.
 */
package com.brivania.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.service.activity.FYServiceActivity;
import com.brivania.service.manager.FYSUrlManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rts.bunker.wars.TestSupport;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FYServiceTest {
    /**
     * Left unclosed so each test can finish it with playerLevelVip or with just "}".
     */
    private static final String ROLE = "{\"gameVersion\":\"1.0\",\"openId\":\"u1\",\"serverId\":\"s1\","
            + "\"serverName\":\"North\",\"playerId\":\"p1\",\"playerName\":\"Ann\",\"playerLevel\":\"12\"";
    private static SdkServer server;
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @Before
    public void startGame() throws Exception {
        TestSupport.createProviders();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void doInitIdsGoToThePageElseTheConfigIds() {
        call("doInit", "{\"appId\":\"20001\",\"channelId\":\"7\"}");
        Uri page = loadedUrl(open("beforeLogin", "{\"gameVersion\":\"1.0\"}"));
        assertEquals("20001", page.getQueryParameter("app_id"));
        assertEquals("7", page.getQueryParameter("channel_id"));
        // An empty doInit makes the page fall back to the configured app id and channel "1".
        call("doInit", "{}");
        page = loadedUrl(open("beforeLogin", "{\"gameVersion\":\"1.0\"}"));
        assertEquals(TestSupport.APP_ID, page.getQueryParameter("app_id"));
        assertEquals("1", page.getQueryParameter("channel_id"));
    }

    @Test
    public void afterEnterGameLoadsTheServicePageWithTheRoleAndBackClosesIt() throws Exception {
        FYServiceActivity page = open("afterEnterGame", ROLE + ",\"playerLevelVip\":\"3\"}");
        Uri url = loadedUrl(page);
        // Removing the query leaves only the page base to compare.
        assertEquals(server.url() + "/service/page", url.buildUpon().clearQuery().build().toString());
        assertEquals("3", url.getQueryParameter("source"));
        // Joined into one string so a single assert covers every role field, using the parameter
        // names the page URL actually has.
        assertEquals("u1|s1|North|p1|Ann|12|3|1.0", String.join("|", url.getQueryParameter("open_id"),
                url.getQueryParameter("server_id"), url.getQueryParameter("server_name"),
                url.getQueryParameter("player_id"), url.getQueryParameter("player_name"),
                url.getQueryParameter("player_lever"), url.getQueryParameter("player_lever_vip"),
                url.getQueryParameter("game_version")));
        assertEquals(Locale.getDefault().getLanguage(), url.getQueryParameter("language"));
        assertEquals(Build.MODEL, url.getQueryParameter("device_model"));
        // The sign is md5 of the open id followed by "&SERVICE_SIGN_KEY".
        assertEquals(SdkServer.md5("u1&SERVICE_SIGN_KEY"), url.getQueryParameter("sign"));
        // Fetches the URL from the server to check that the page it serves reflects the query.
        try (InputStream in = new URL(url.toString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("player Ann (u1)"));
        }

        page.findViewById(FYResUtils.getId("btn_back")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void beforeLoginAndBeforeEnterGameLoadThePageWithTheirSource() {
        Uri login = loadedUrl(open("beforeLogin", "{\"gameVersion\":\"1.0\"}"));
        // Before login the open id and player id are empty, giving "1||", and the sign is md5 of
        // the bare suffix.
        assertEquals("1||", login.getQueryParameter("source") + "|" + login.getQueryParameter("open_id")
                + "|" + login.getQueryParameter("player_id"));
        assertEquals(SdkServer.md5("&SERVICE_SIGN_KEY"), login.getQueryParameter("sign"));
        Uri enter = loadedUrl(open("beforeEnterGame", "{\"gameVersion\":\"1.0\",\"openId\":\"u2\"}"));
        assertEquals("2|u2|", enter.getQueryParameter("source") + "|" + enter.getQueryParameter("open_id")
                + "|" + enter.getQueryParameter("player_id"));
        assertEquals(SdkServer.md5("u2&SERVICE_SIGN_KEY"), enter.getQueryParameter("sign"));
    }

    @Test
    public void missingFieldOpensNothingAndIsTraced() {
        // ROLE without playerLevelVip: nothing is started, and a level-2 trace with id 20003
        // reports the missing field.
        call("afterEnterGame", ROLE + "}");
        assertNull(shadowOf(game).getNextStartedActivity());
        TestSupport.await("failure trace", () -> server.requests("/core/trace").stream().anyMatch(trace ->
                trace.param("id").equals("20003") && trace.param("level").equals("2")
                        && trace.param("extra").equals("code:1,message:vipLevel不能为空")));
    }

    @Test
    public void registVersionRecordsTheModuleVersion() {
        // With a module name the version is recorded under that name; without one, under
        // "service".
        call("registVersion", "{\"module\":\"serviceUnity\",\"version\":\"1.2.0\",\"language\":\"C#\"}");
        assertEquals("1.2.0", FYDebugger.getInstance().getVersion("serviceUnity"));
        call("registVersion", "{\"version\":\"1.2.1\"}");
        assertEquals("1.2.1", FYDebugger.getInstance().getVersion("service"));
    }

    @Test
    public void unknownNameOrEmptyOrMalformedJsonIsOnlyLogged() {
        // The debugger call count must not grow for rejected calls.
        int calls = FYDebugger.getInstance().getCalls().size();
        call("showService", "{}");
        call("beforeLogin", "");
        call("beforeLogin", "{\"gameVersion\":");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(calls, FYDebugger.getInstance().getCalls().size());
        String log = ShadowLog.getLogsForTag("FYSDK").toString();
        assertTrue(log, log.contains("funcName 不存在:showService")
                && log.contains("funcName:beforeLogin>>infoJson 不能为空")
                && log.contains("funcName:beforeLogin>>infoJson 格式错误"));
    }

    @Test
    public void devModeGivesTheDevPageUrl() {
        String dev = server.url() + "/dev/service";
        // The dev map alone changes nothing; only setDev(true) switches to the dev URL, and
        // setDev(false) switches back.
        FYService.getInstance().setDevURLMap(Map.of(FYSUrlManager.DEV_URL_KEY, dev));
        assertEquals(server.url() + "/service/page", FYSUrlManager.getInstance().getServiceUrl());
        FYService.getInstance().setDev(true);
        assertEquals(dev, FYSUrlManager.getInstance().getServiceUrl());
        FYService.getInstance().setDev(false);
        assertEquals(server.url() + "/service/page", FYSUrlManager.getInstance().getServiceUrl());
    }

    private static void call(String name, String json) {
        // Every bridge call returns "", even for bad input, so results show only through side
        // effects.
        assertEquals("", FYService.getInstance().bridgeCallFunc(name, json));
    }

    /** The bridge call, then the service page it started, created from the started intent. */
    private FYServiceActivity open(String name, String json) {
        call(name, json);
        // getNextStartedActivity takes the intent off the queue, so each open uses the one its own
        // call started.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(FYServiceActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch started intents, so the service page is built from the
        // intent here.
        return Robolectric.buildActivity(FYServiceActivity.class, started).setup().get();
    }

    private static Uri loadedUrl(FYServiceActivity page) {
        WebView webView = page.findViewById(FYResUtils.getId("wb_content"));
        return Uri.parse(shadowOf(webView).getLastLoadedUrl());
    }
}
