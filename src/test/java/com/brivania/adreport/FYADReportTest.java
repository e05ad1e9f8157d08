/*
 * Robolectric tests that drive FYADReport through bridgeCallFunc and check what reaches a local
 * SdkServer under the /adreport paths. The server starts once per class, and providers are
 * recreated before each test. A report is found by counting the server's recorded requests for a
 * path before a call, then waiting until the count grows. The startup test moves the main looper's
 * clock to show that the startup report waits for a delay and is sent once per process. The field
 * test sends each call first with a required field missing, then complete.
 */
package com.brivania.adreport;

import static com.brivania.gamereport2.FYGameReport2Test.assertFields;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivania.core.utils.FYDeviceInfo;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rts.bunker.wars.TestSupport;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FYADReportTest {
    private static final String START = "{'gameVersion':'1.2.0','appId':'" + TestSupport.APP_ID + "','appKey':'"
            + TestSupport.APP_KEY + "','channelId':'7'}";
    private static final String PAY = "{'orderId':'o1','amount':'6','goodsId':'g1','serverId':'s1','playerId':'p1'}";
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
    public void startReportsOnceAProcessAfterItsDelay() throws Exception {
        FYADReport.getInstance().bridgeCallFunc("start", START);
        // The second start comes 2 seconds after the first and before anything is sent. So the
        // delay is longer than 2 seconds.
        idleSeconds(2);
        FYADReport.getInstance().bridgeCallFunc("start", START);
        privacyResultArrives("2");
        assertEquals(0, sent("/device/startup").size());
        // At 3 seconds after the first start the report arrives. Had the second start at 2 seconds
        // restarted the delay, which is over 2 seconds, nothing could arrive before 4.
        idleSeconds(1);
        // Index 0 is the first startup request this server has recorded, because no other test
        // here sends one.
        SdkServer.Request startup = awaitReport("/device/startup", 0);
        assertFields(startup, "type=301 app_id=10086 channel_id=7 game_version=1.2.0 first=1 effect_active=1 oaid= device_id="
                + FYDeviceInfo.getDeviceUUID());
        server.checkAppSign(startup);

        // A later start in the same process, given 3 more seconds (longer than the delay), must
        // leave the startup count at one.
        FYADReport.getInstance().bridgeCallFunc("start", START);
        idleSeconds(3);
        privacyResultArrives("3");
        assertEquals(1, sent("/device/startup").size());
    }

    @Test
    public void eachReportReachesServerWithItsFieldsAndMissingFieldSendsNothing() throws Exception {
        // role_id is expected to be the md5 of server id followed by player id, here "s1p1".
        String role = " server_id=s1 player_id=p1 open_id=open-1 sandbox=0 role_id=" + SdkServer.md5("s1p1");
        String[][] cases = {
                // call, info, the info lacking a required field, path, fields of the report
                {"startBeforePrivacy", START, START.replace("'gameVersion':'1.2.0',", ""), "/auth/preStartup", "type=303"},
                {"privacyResult", "{'result':'1'}", "{}", "/auth/result", "type=304 result=1"},
                {"accountLogin", "{'openId':'open-1','unionId':'union-1'}", "{'openId':'open-1'}", "/user/login",
                        "type=302 open_id=open-1 union_id=union-1 effect_register=1"},
                {"startPay", PAY, PAY.replace("'goodsId':'g1',", ""), "/pay/create", "type=3000 order_id=o1 amount=6 goods_id=g1" + role},
                {"paySuccess", PAY, PAY.replace("'orderId':'o1',", ""), "/pay/success", "type=3001 order_id=o1 amount=6 goods_id=g1" + role},
        };
        int[] before = new int[cases.length];
        for (int i = 0; i < cases.length; i++) {
            before[i] = sent(cases[i][3]).size();
            // The incomplete call goes first. If it sent anything, awaitReport at the old count
            // would return that request, and its fields would fail the assert below.
            FYADReport.getInstance().bridgeCallFunc(cases[i][0], cases[i][2]);
            FYADReport.getInstance().bridgeCallFunc(cases[i][0], cases[i][1]);
            SdkServer.Request request = awaitReport(cases[i][3], before[i]);
            assertFields(request, cases[i][4] + " app_id=10086 channel_id=7 game_version=1.2.0");
            server.checkAppSign(request);
        }
        // A final count of exactly one more per path shows the incomplete calls sent nothing, even
        // later.
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][0], before[i] + 1, sent(cases[i][3]).size());
        }
    }

    private static void idleSeconds(int seconds) {
        // idleFor advances Robolectric's main-looper clock and runs every task that falls due
        // within those seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A report sent after the one looked for: what was sent before it has come in too. */
    private static void privacyResultArrives(String result) {
        FYADReport.getInstance().bridgeCallFunc("privacyResult", "{'result':'" + result + "'}");
        // The wait matches on the result value, so the reports for "2" and "3" are told apart from
        // each other and from the "1" sent by the other test.
        TestSupport.await("privacy result", () -> sent("/auth/result").stream()
                .anyMatch(request -> request.param("result").equals(result)));
    }

    private static List<SdkServer.Request> sent(String path) {
        return server.requests("/adreport" + path);
    }

    /**
     * index is the count taken before the call, so waiting for the list to grow past it returns
     * the request that call caused.
     */
    private static SdkServer.Request awaitReport(String path, int index) {
        TestSupport.await(path, () -> sent(path).size() > index);
        return sent(path).get(index);
    }
}
