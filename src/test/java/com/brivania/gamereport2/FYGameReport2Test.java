/*
 * Drives the game-report bridge against the shared local SdkServer under Robolectric and checks
 * what arrives at "/gamereport/report", sorted by each request's "type" parameter. Every test
 * sends the "start" call first, because the launch report (type 101) sets the ids that later
 * reports reuse. The server keeps requests across tests, so the helpers count earlier reports and
 * wait for the next index. Heartbeats (type 104) come from idling the main looper a minute at a
 * time, which is how the test shows they stop while the game is stopped.
 */
package com.brivania.gamereport2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYDeviceInfo;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rts.bunker.wars.TestSupport;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FYGameReport2Test {
    private static final String REPORTS = "/gamereport/report";
    /**
     * The valid pay info, used by both startPay and paySuccess; each bad variant is made by
     * editing one field of it.
     */
    private static final String PAY = "{'orderId':'o1','amount':'6','goodsId':'g1','sandbox':'1'}";
    /**
     * Started once for the class; its request log builds up across tests, so helpers count by
     * index and never assume an empty log.
     */
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @Before
    public void startApp() throws Exception {
        TestSupport.createProviders();
    }

    @Test
    public void startSendsDeviceDataFirstOnlyOnceAndHeartbeatPausesWhileStopped() throws Exception {
        SdkServer.Request start = start();
        assertFields(start, "app_id=10086 channel_id=7 game_version=1.2.0 idfa= oaid= device_id=" + FYDeviceInfo.getDeviceUUID()
                + " startup_id=" + FYServerConfigManager.getInstance().getStartUpId());
        server.checkAppSign(start);
        // Only the first start in a fresh app reports first=1; the start() at the end of the test
        // must report first=0.
        assertEquals("1", sent(REPORTS, "101").get(0).param("first"));

        FYGameReport2 game = FYGameReport2.getInstance();
        // Counting heartbeats first makes awaitReport(…, beats) wait for exactly one more than
        // already seen.
        int beats = sent(REPORTS, "104").size();
        idleMinute();
        awaitReport(REPORTS, "104", beats);
        // Each round stops the game for a minute, resumes it through onRestart or onStart, then
        // idles a minute and expects exactly one new beat. Starting from n beats: the first minute
        // gives n+1, each round adds one, so beats ends at n+2, get(beats) is the newest beat and
        // the size must be n+3. A beat sent while stopped would push the size past that.
        for (Runnable resume : new Runnable[]{game::onRestart, game::onStart}) {
            game.onStop();
            idleMinute();
            resume.run();
            idleMinute();
            awaitReport(REPORTS, "104", ++beats);
        }
        SdkServer.Request beat = sent(REPORTS, "104").get(beats);
        assertEquals(beats + 1, sent(REPORTS, "104").size());
        // A heartbeat repeats the startup_id from the launch report.
        assertFields(beat, "app_id=10086 game_version=1.2.0 startup_id=" + start.param("startup_id"));
        server.checkAppSign(beat);
        assertEquals("0", start().param("first"));
    }

    @Test
    public void eachReportReachesServerWithItsFieldsAndMissingFieldSendsNothing() throws Exception {
        start();
        // Expected role_id is md5 of the server id followed by the player id ("s1" then "p1").
        String roleId = " role_id=" + SdkServer.md5("s1p1");
        String[][] cases = {
                // call, info, the info lacking a required field (or with a bad one), type, fields of the report
                {"accountLogin", "{'openId':'open-1','unionId':'union-1'}", "{'unionId':'union-1'}", "102",
                        "open_id=open-1 union_id=union-1"},
                {"enterGame", "{'serverId':'s1','playerId':'p1','playerLev':'12'}", "{'serverId':'s1','playerId':'p1','playerLev':'x'}",
                        "103", "open_id=open-1 server_id=s1 player_id=p1 player_level=12 vip_level=0" + roleId},
                {"commonEvent", "{'eventId':'9001','params':'{\"stage\":\"3\"}'}", "{'params':'{}'}", "9001",
                        "stage=3 open_id=open-1 player_id=p1"},
                {"startPay", PAY, PAY.replace("'sandbox':'1'", "'sandbox':''"), "1009",
                        "order_id=o1 amount=6 goods_id=g1 sandbox=1 open_id=open-1" + roleId},
                {"paySuccess", PAY, PAY.replace("'orderId':'o1',", ""), "1010",
                        "order_id=o1 amount=6 goods_id=g1 sandbox=1 open_id=open-1" + roleId},
        };
        for (String[] report : cases) {
            // The bad info goes first, so if it produced a report, index 0 below would be that
            // report and its field check would fail.
            FYGameReport2.getInstance().bridgeCallFunc(report[0], report[2]);
            FYGameReport2.getInstance().bridgeCallFunc(report[0], report[1]);
            SdkServer.Request request = awaitReport(REPORTS, report[3], 0);
            assertFields(request, report[4] + " app_id=10086 channel_id=7 game_version=1.2.0");
            server.checkAppSign(request);
        }
        // Exactly one report per type proves that the bad info sent nothing.
        for (String[] report : cases) {
            assertEquals(report[0], 1, sent(REPORTS, report[3]).size());
        }
    }

    @Test
    public void devSettingsChangeWhereReportsGo() {
        start();
        FYGameReport2 game = FYGameReport2.getInstance();
        // Each awaited path starts empty on the server, so index 0 is the report from the call
        // just made.
        String event = "{'eventId':'9100','params':'{}'}";
        game.setDev(true);
        game.bridgeCallFunc("commonEvent", event);
        awaitReport("/gamereport/dev/report", "9100", 0);
        // A "gamereport" entry in the dev URL map replaces the default dev path while dev is on.
        game.setDevURLMap(Map.of("gamereport", server.url() + "/elsewhere/report"));
        game.bridgeCallFunc("commonEvent", event);
        awaitReport("/elsewhere/report", "9100", 0);
        // With dev off, reports go back to the normal path even though the dev map is still set.
        game.setDev(false);
        game.bridgeCallFunc("commonEvent", event);
        awaitReport(REPORTS, "9100", 0);
    }

    /** The game's start call, and its launch report. */
    private static SdkServer.Request start() {
        // Counted before the call, so the awaited index is the new launch report and not an older
        // one.
        int starts = sent(REPORTS, "101").size();
        FYGameReport2.getInstance().bridgeCallFunc("start", "{'gameVersion':'1.2.0','appId':'" + TestSupport.APP_ID
                + "','channelId':'7','appKey':'" + TestSupport.APP_KEY + "'}");
        return awaitReport(REPORTS, "101", starts);
    }

    private static void idleMinute() {
        // idleFor moves Robolectric's clock forward and runs delayed tasks that come due, such as
        // heartbeat timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private static List<SdkServer.Request> sent(String path, String type) {
        return server.requests(path).stream().filter(request -> type.equals(request.param("type"))).collect(Collectors.toList());
    }

    private static SdkServer.Request awaitReport(String path, String type, int index) {
        // Index is zero-based, so this waits until the report at that position exists.
        TestSupport.await(type + " at " + path, () -> sent(path, type).size() > index);
        return sent(path, type).get(index);
    }

    /**
     * fields is space-separated name=value pairs. The split limit of 2 keeps any later '=' in the
     * value, and "idfa=" gives an empty value, so that parameter must equal "". A value that
     * contains a space cannot be expressed.
     */
    public static void assertFields(SdkServer.Request request, String fields) {
        for (String field : fields.split(" ")) {
            String[] nameAndValue = field.split("=", 2);
            assertEquals(nameAndValue[0], nameAndValue[1], request.param(nameAndValue[0]));
        }
    }
}
