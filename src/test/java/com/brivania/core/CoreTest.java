/*
 * Robolectric tests of the core layer: the server config and its clock, trace upload switched by a
 * device list, the crash handler, top-activity tracking, the FYVolley HTTP client and the JSON
 * helpers. A local SdkServer is started once with its clock an hour ahead. A config answer counts
 * as taken in when the client's server time comes within two seconds of server.now(). HTTP results
 * are caught by callbacks into small arrays and awaited with TestSupport.await.
 */
package com.brivania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.CrashHandler;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.volley.FYVolley;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.robolectric.android.controller.ActivityController;

import rts.bunker.wars.TestSupport;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
        // An hour's offset keeps the device's own clock from passing the two-second check, so a
        // match shows the time came from the server.
        server.clockOffsetSeconds = 3600;
    }

    @Before
    public void startApp() throws Exception {
        TestSupport.createProviders();
    }

    @Test
    public void appStartFetchesServerClock() {
        FYServerConfigManager config = FYServerConfigManager.getInstance();
        TestSupport.await("server clock", () ->
                Math.abs(Long.parseLong(config.getServerTime()) - server.now()) <= 2);
        assertFalse(server.requests("/core/config").isEmpty());
        // Two reads must return the same start-up id, so it is kept once made rather than made
        // again on each call.
        assertEquals(config.getStartUpId(), config.getStartUpId());
    }

    @Test
    public void listedDeviceTurnsLogUploadOn() {
        int traces = server.requests("/core/trace").size();
        server.devices.add("another-device");
        // Each refresh uses a new offset (100, then 200, then 300). The wait can pass only after
        // the new answer is in, where a repeated offset would let the old time pass at once.
        refreshConfig(100);
        assertFalse(FYServerConfigManager.getInstance().isReportLogIfNeed());
        // Reported while upload is off. The count of exactly one more below shows that this report
        // was not sent later either.
        FYLogTrace.getInstance().report(trace("1"));

        server.devices.add(FYDeviceInfo.getDeviceUUID());
        refreshConfig(200);
        assertTrue(FYServerConfigManager.getInstance().isReportLogIfNeed());
        FYLogTrace.getInstance().report(trace("1"));
        TestSupport.await("trace upload", () -> server.requests("/core/trace").size() > traces);
        assertEquals(traces + 1, server.requests("/core/trace").size());
        assertEquals("10001", server.requests("/core/trace").get(traces).param("id"));

        server.devices.clear();
        refreshConfig(300);
        assertFalse(FYServerConfigManager.getInstance().isReportLogIfNeed());
    }

    @Test
    public void uncaughtExceptionIsTracedThenHandedOn() {
        List<Throwable> handedOn = new ArrayList<>();
        // The handler is installed before CrashHandler.init, so it is the one the crash is handed
        // on to after tracing.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("boom", new IllegalStateException("cause"));

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(List.of(crash), handedOn);
        TestSupport.await("crash trace", () -> !server.requests("/core/trace").isEmpty());
        SdkServer.Request trace = server.requests("/core/trace").get(0);
        assertEquals("0000", trace.param("id"));
        assertEquals("4", trace.param("level"));
        assertTrue(trace.param("extra").contains("boom"));
    }

    @Test
    public void topActivityFollowsActivities() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The top activity is the last one resumed.
        assertSame(second.get(), FYAPP.getInstance().getTopActivity());
        second.pause().stop().destroy();
        // Once the top one is destroyed, none is reported, even though the first activity is still
        // alive but not resumed.
        assertNull(FYAPP.getInstance().getTopActivity());
        first.resume();
        assertSame(first.get(), FYAPP.getInstance().getTopActivity());
    }

    @Test
    public void volleySendsSignedGetAndPostAndReportsErrors() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", TestSupport.APP_ID);
        params.put("channel_id", "1");
        params.put("timestamp", "1");
        params.put("sign_nonce", "abcdefgh");
        // The sign is computed over the other params with the app key before it is added to the
        // map.
        params.put("sign", FYSignUtils.sign(params, TestSupport.APP_KEY));

        assertEquals(0, new JSONObject(call(0, "/core/config", params)).getInt("status"));
        assertEquals("GET", last().method);
        // Changing channel_id after signing means the params no longer match their sign, and the
        // server answers status 1002 instead of 0.
        params.put("channel_id", "2");
        assertEquals(1002, new JSONObject(call(1, "/core/config", params)).getInt("status"));
        assertEquals("POST", last().method);
        assertNull(call(1, "/no/such/path", params));
        // Nothing listens on port 1 of the local host, so the connection fails and the helper
        // gives null.
        assertNull(callUrl("http://127.0.0.1:1/core/config", params));
    }

    @Test
    public void jsonHelpersGiveNullForBadText() {
        assertNull(FYJSONUtils.jsonToJSONObject(""));
        assertNull(FYJSONUtils.jsonToJSONObject("{broken"));
        // Text that is a JSON array, not an object, gives a null map.
        assertNull(FYJSONUtils.jsonToMap("[1,2]"));
        assertEquals("b", ((Map) FYJSONUtils.jsonToMap("{\"a\":{\"x\":\"b\"}}").get("a")).get("x"));
    }

    /** Asks the config again with the server's clock moved, and waits until the answer is taken in. */
    private static void refreshConfig(long clockOffsetSeconds) {
        server.clockOffsetSeconds = clockOffsetSeconds;
        FYServerConfigManager.getInstance().request();
        TestSupport.await("config answer", () ->
                Math.abs(Long.parseLong(FYServerConfigManager.getInstance().getServerTime()) - server.now()) <= 2);
    }

    /** The body of a successful answer, or null on an error. */
    private static String call(int method, String path, Map<String, String> params) {
        return callUrl(server.url() + path, params, method);
    }

    private static String callUrl(String url, Map<String, String> params) {
        // Method 0 sends a GET and 1 a POST, as the volley test's method checks show.
        return callUrl(url, params, 0);
    }

    private static String callUrl(String url, Map<String, String> params, int method) {
        // The done marker is kept apart from the body, so a failure that leaves the body null
        // still ends the wait.
        String[] answer = new String[2];
        new FYVolley(method).request(url, params, (isSuccess, response, headers) -> {
            answer[0] = "done";
            answer[1] = isSuccess ? response : null;
        });
        TestSupport.await(url, () -> answer[0] != null);
        return answer[1];
    }

    private static SdkServer.Request last() {
        // The latest request the server recorded on any path, used to read the method of the call
        // just made.
        return server.requests.get(server.requests.size() - 1);
    }

    private static FYLogTraceInfo trace(String level) {
        FYLogTraceInfo info = new FYLogTraceInfo();
        info.setId("10001");
        info.setProject("core");
        info.setLevel(level);
        return info;
    }
}
