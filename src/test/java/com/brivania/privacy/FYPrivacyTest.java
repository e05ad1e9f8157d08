/*
 * Tests the privacy consent flow. bridgeDoInit shows a dialog page, the test clicks its buttons by
 * resource id, and each answer comes back as JSON through callback into answers. status(n) checks
 * that exactly n+1 answers arrived and reads the nth one's status, so each check also fixes how
 * many answers there are and in what order. Agreement is also seen in FYSDK log lines and in a
 * "/privacy/auth" request. Tests that change shared state (the game_extra config, PrivacyPaths)
 * restore it in finally so later tests see the defaults.
 */
package com.brivania.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.privacy.activity.FYWebActivity;
import com.brivania.privacy.bean.FYPRInitServiceInfo;
import com.brivania.privacy.config.PrivacyUrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rts.bunker.wars.TestSupport;
import sdkserver.PrivacyPaths;
import sdkserver.SdkServer;

/** Each test starts with an app id of its own: the agreement is kept per app id. */
@RunWith(RobolectricTestRunner.class)
public class FYPrivacyTest {
    private static SdkServer server;
    /**
     * Answers in arrival order; the callback ignores the method name.
     */
    private final List<String> answers = new ArrayList<>();
    private final FYPrivacy.FYPrivacyBridgeCallback callback = (method, json) -> answers.add(json);
    /**
     * Rebuilt before each test; checkAuth reads the document intent started from it.
     */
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
    public void firstStartAsksThenAgreementIsKept() throws Exception {
        // No answer and no agreement log before the click: the page waits for the user.
        start("201", "");
        assertTrue(answers.isEmpty());
        assertTrue(agreementLogs().isEmpty());
        click("zoom_sure");
        // 1 is the agreed status, seen here as the first and only answer.
        assertEquals(1, status(0));
        assertTrue(agreementLogs().get(0).startsWith("privacy agreement:1"));
        TestSupport.await("auth request", () -> authRequest("201") != null);
        server.checkAppSign(authRequest("201"));

        // Same app id again: no page, and the agreement is answered at once as a second answer.
        start("201", "");
        assertNull(page());
        assertEquals(1, status(1));
    }

    @Test
    public void aPageThatCannotShowAnswersNotAgreed() throws Exception {
        // A second activity is set up and destroyed before start; the first answer is then 2 with
        // no click at all.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        start("208", "");
        assertEquals(2, status(0));
    }

    @Test
    public void refusalAsksToConfirm() throws Exception {
        start("202", "");
        // Refusing once opens the confirmation page instead of answering.
        click("zoom_cancel");
        assertEquals("隐私授权二次确认", text("tv_title"));
        click("zoom_cancel");
        assertEquals(2, status(0));

        // A refusal is not kept: the same app id asks again, and cancel then sure on the
        // confirmation gives 1 as the second answer.
        start("202", "");
        click("zoom_cancel");
        click("zoom_sure");
        assertEquals(1, status(1));
    }

    @Test
    public void permissionPageSendsAgreement() throws Exception {
        // more is spliced inside the init JSON object, hence its leading comma.
        start("203", ",\"permissionInfos\":[{\"type\":\"storage\",\"desc\":\"keeps saves\"}]");
        // The first sure moves on to the permission page, which lists each permission as type and
        // desc joined by a full-width colon; only its sure answers.
        click("zoom_sure");
        assertTrue(answers.isEmpty());
        assertEquals("storage：keeps saves", text("tv_content"));
        click("zoom_sure");
        assertEquals(1, status(0));
    }

    @Test
    public void channelPrivacyAnswersAtOnce() throws Exception {
        // This is the live shared config object, so the finally block puts "0" back.
        JSONObject extra = FYCoreConfigManager.getInstance().getConfig().getJSONObject("game_extra");
        extra.put("use_channel_privacy", "1");
        try {
            start("204", "");
            assertNull(page());
            assertEquals("1", new JSONObject(answers.get(0)).getJSONObject("data").getString("use_channel_privacy"));
            assertEquals(1, status(0));
        } finally {
            extra.put("use_channel_privacy", "0");
        }
    }

    @Test
    public void newServiceVersionAsksAgainWhenApplied() throws Exception {
        try {
            // PrivacyPaths statics decide the service version the server returns; they are reset
            // in finally.
            PrivacyPaths.version = "2";
            start("205", "");
            click("zoom_sure");
            awaitServiceVersion("2");

            PrivacyPaths.version = "3";
            PrivacyPaths.isApply = "1";
            // With version 3 and isApply 1, this start shows no page yet records version 3; only
            // the start after that asks again.
            start("205", "");
            assertNull(page());
            awaitServiceVersion("3");
            start("205", "");
            assertNotNull(page());
        } finally {
            PrivacyPaths.version = "1";
            PrivacyPaths.isApply = "0";
        }
    }

    @Test
    public void checkAuthOpensDocumentsAndWithdraws() throws Exception {
        start("206", "");
        click("zoom_sure");
        FYPrivacy.getInstance().bridgeCallFunc("checkAuth", "");
        idle();
        ListView list = page().findViewById(FYResUtils.getId("fyprlist"));
        // Three rows: row 0 opens a document with type=1 in the URL, and row 2 opens a page whose
        // cancel withdraws the agreement.
        assertEquals(3, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent document = shadowOf(game).getNextStartedActivity();
        String url = document.getStringExtra("url");
        assertEquals(FYWebActivity.class.getName(), document.getComponent().getClassName());
        assertTrue(url, url.startsWith(PrivacyUrlConfig.getInstance().getBaseUrl() + "?") && url.contains("type=1"));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        click("zoom_cancel");
        // After the withdrawal this app id asks again, and answers.size() stays 1 because the page
        // waits for a click.
        start("206", "");
        assertNotNull(page());
        assertEquals(1, answers.size());

        // Robolectric does not launch the started intent, so the web activity is built from it to
        // check that it loads that URL.
        Activity web = Robolectric.buildActivity(FYWebActivity.class, document).setup().get();
        idle();
        assertEquals(url, shadowOf((WebView) web.findViewById(FYResUtils.getId("wb_content"))).getLastLoadedUrl());
    }

    @Test
    public void bridgeRegistersVersionAndOnlyLogsBadInput() {
        FYPrivacy privacy = FYPrivacy.getInstance();
        // A malformed registVersion leaves the version recorded before.
        privacy.bridgeCallFunc("registVersion", "{\"version\":\"9.9.9\",\"language\":\"C#\"}");
        assertEquals("9.9.9", FYDebugger.getInstance().getVersion("privacy"));
        privacy.bridgeCallFunc("registVersion", "{broken");
        assertEquals("9.9.9", FYDebugger.getInstance().getVersion("privacy"));

        // Without a callback the call returns "", and neither that, empty input nor broken JSON
        // shows a page or answers.
        assertEquals("", privacy.bridgeDoInit("{\"appId\":\"207\"}", null));
        privacy.bridgeDoInit("", callback);
        privacy.bridgeDoInit("{broken", callback);
        idle();
        assertNull(page());
        assertTrue(answers.isEmpty());
    }

    /** Starts as the game does, with two protocol titles (an empty one is skipped). */
    private void start(String appId, String more) {
        // Registers the key per app id so the server can check the signature of requests from that
        // app.
        server.appKeys.put(appId, TestSupport.APP_KEY);
        // protocolTitles has an empty middle entry.
        FYPrivacy.getInstance().bridgeDoInit("{\"appId\":\"" + appId + "\",\"appKey\":\"" + TestSupport.APP_KEY
                + "\",\"channelId\":\"1\",\"protocolTitles\":[\"Terms\",\"\",\"Privacy\"]" + more + "}", callback);
        idle();
    }

    /** The page showing, or null. */
    private static Dialog page() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(String id) {
        // Fails with a NullPointerException when no page shows; the idle runs posted work before
        // the caller checks.
        page().findViewById(FYResUtils.getId(id)).performClick();
        idle();
    }

    private static String text(String id) {
        return ((TextView) page().findViewById(FYResUtils.getId(id))).getText().toString();
    }

    private int status(int answer) throws Exception {
        assertEquals(answer + 1, answers.size());
        return new JSONObject(answers.get(answer)).getInt("status");
    }

    private static SdkServer.Request authRequest(String appId) {
        // The first auth request for the app id, or null while none has arrived, which makes it
        // usable as an await condition.
        return server.requests("/privacy/auth").stream().filter(request -> appId.equals(request.param("app_id"))).findFirst().orElse(null);
    }

    private static void awaitServiceVersion(String version) {
        TestSupport.await("service version " + version, () -> version.equals(FYPRInitServiceInfo.getInstance().getVersion()));
    }

    private static List<String> agreementLogs() {
        // Reads messages that Robolectric captured under the FYSDK tag.
        return ShadowLog.getLogsForTag("FYSDK").stream().map(log -> log.msg)
                .filter(message -> message.startsWith("privacy agreement:")).collect(Collectors.toList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
