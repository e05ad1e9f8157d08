/*
 * Robolectric tests of FYAntiAddiction driven through bridgeDoInit and bridgeCallFunc, against a
 * local SdkServer. The server's answers are set through the AntiPaths tables of config, paid
 * amounts and white list. Each init writes the config and waits until FYANServerConfigManager
 * holds it, so a test can re-init partway through with new limits. Every callback the SDK fires is
 * appended to answers, and answer() takes the oldest and checks its name. Health tips are read
 * from the dialog the SDK adds to the test's activity, and the main looper's clock is moved to
 * spend play time.
 */
package com.brivania.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.brivania.antiaddiction.manager.FYANServerConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.debuger.FYDebugger;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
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
import sdkserver.AntiPaths;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FYAntiAddictionTest {
    /**
     * Static because the static init helper hands the SDK a lambda that appends here. It lives
     * across tests and so must be cleared in startGame.
     */
    private static final List<String[]> answers = new ArrayList<>();
    private static SdkServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @Before
    public void startGame() throws Exception {
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared after the activity is set up, so anything left by an earlier test or fired
        // during setup is not taken as this test's answer.
        answers.clear();
    }

    @Test
    public void initCountsPlayTimeOnlyWhileStartedAndIsTimeOutTellsWhenUsedUp() throws Exception {
        // The daily allowance is 5 seconds, and the realName call registers a 12-year-old.
        init(1, 5);
        assertEquals("0 实名认证成功", realName("init-minor", "12", ""));
        FYAntiAddiction.getInstance().onStop();
        // While stopped, 10 seconds pass but are not counted, so the 5-second allowance is still
        // unused.
        idleSeconds(10);
        assertEquals("0 未到防沉迷时间", timeOut());
        FYAntiAddiction.getInstance().onStart();
        // After onStart the same 10 seconds count and exceed the 5 seconds, so isTimeOut now
        // reports the time as used up.
        idleSeconds(10);
        assertEquals("-1 已到防沉迷时间", timeOut());
    }

    @Test
    public void realNameRefusesBadInputWithTheReason() throws Exception {
        init(1, 5400);
        int sent = server.requests("/anti/realname").size();
        String[][] cases = {{"{unionId:'u',scene:'login'}", "openId 不能为空"},
                {"{openId:'o',scene:'login'}", "unionId 不能为空"},
                {"{openId:'o',unionId:'u',identityAge:'ten',scene:'login'}", "identityAge 必须为整数"},
                {"{openId:'o',unionId:'u',identityBirthday:'2010/01/01',scene:'login'}", "必须是YYYY-MM-DD格式"},
                {"{openId:'o',unionId:'u',identityAge:'12'}", "scene 不能为空"}};
        for (String[] bad : cases) {
            assertEquals("-1 " + bad[1], call("realName", bad[0], "FYANRealNameCallback"));
        }
        // An unchanged count shows that every refusal came from checks made before any request was
        // sent.
        assertEquals(sent, server.requests("/anti/realname").size());
    }

    @Test
    public void realNameKeepsThePlayerTheServerJudged() throws Exception {
        init(1, 0);
        // The birthday is today minus ten years in ISO yyyy-MM-dd form. The player is a minor, and
        // with an allowance of 0 is out of time at once.
        assertEquals("0 实名认证成功", realName("born-minor", "", LocalDate.now().minusYears(10).toString()));
        assertEquals("-1 已到防沉迷时间", timeOut());
        assertEquals("0 实名认证成功", realName("aged-adult", "30", ""));
        assertEquals("0 未到防沉迷时间", timeOut());
        // When the server finds no data, the answer still has status 0. The player then stays
        // unlimited, as the next timeOut shows.
        assertEquals("0 没有获取到实名信息", realName("no-data", "", ""));
        assertEquals("0 未到防沉迷时间", timeOut());
    }

    @Test
    public void antiAddictionLetsMinorsPlayWithinLimitsElseShowsHealthTip() throws Exception {
        init(1, 5400);
        realName("long-minor", "12", "");
        assertEquals("0 继续游戏", call("antiAddiction", "{scene:'battle'}", "FYANAntiAddictionCallback"));
        // 5400 seconds is 1.5 hours, the full allowance, so the next scene check gives the tip
        // naming 1.5 hours.
        idleSeconds(5400);
        assertEquals("您今日已游戏1.5小时，请注意休息", healthTip());
        dialog().getDialog().findViewById(FYResUtils.getId("btn_exit")).performClick();
        assertEquals("-1 退出游戏", answer("FYANAntiAddictionCallback"));

        // This picks a playable window the current time is outside. Before noon (43200 s) it is
        // 13:00 to 14:00 (46800 to 50400 s), otherwise 01:00 to 02:00 (3600 to 7200 s). For
        // example, at 09:00, which is 32400 s, minTime becomes 46800.
        int minTime = LocalTime.now().toSecondOfDay() < 43200 ? 46800 : 3600;
        init(1, minTime, minTime + 3600, 5400);
        realName("late-minor", "12", "");
        String window = minTime == 3600 ? "01:00～02:00" : "13:00～14:00";
        assertEquals("现在不在可玩时段，可玩时段为" + window, healthTip());
    }

    @Test
    public void limitPayAllowsUnlessAMinorsPaymentPassesWhatTheServerCounted() throws Exception {
        // With the pay limit off, a minor may pay. The next two cases are an adult and a
        // white-listed minor with the limit on.
        init(0, 86400);
        realName("payer", "10", "");
        assertEquals("0 允许充值", limitPay("40"));
        init(1, 86400);
        realName("rich-adult", "30", "");
        assertEquals("0 允许充值", limitPay("40"));
        AntiPaths.whiteList.add("listed-minor");
        realName("listed-minor", "10", "");
        assertEquals("0 允许充值", limitPay("40"));
        // None of the three allowed cases asked the server for a counted amount. Only the later
        // non-listed minor does.
        assertTrue(server.requests("/anti/count_amount").isEmpty());

        realName("payer", "10", "");
        // With 150 counted, 40 more is allowed. With 170 counted, the same 40 is refused, so the
        // limit lies between those two totals.
        AntiPaths.paid.put("payer", 150L);
        assertEquals("0 允许充值", limitPay("40"));
        AntiPaths.paid.put("payer", 170L);
        assertEquals("-1 不允许充值", limitPay("40"));
    }

    @Test
    public void registVersionIsKeptAndBadJsonOnlyLogged() throws Exception {
        init(1, 5400);
        FYAntiAddiction.getInstance().bridgeCallFunc("registVersion", "{version:'9.9.9',language:'C#'}");
        assertEquals("9.9.9", FYDebugger.getInstance().getVersion("antiaddiction"));
        // The names include every known call, an unknown one and an empty one, and each gets both
        // empty and malformed JSON.
        for (String name : new String[]{"realName", "antiAddiction", "limitPay", "registVersion", "nope", ""}) {
            FYAntiAddiction.getInstance().bridgeCallFunc(name, "");
            FYAntiAddiction.getInstance().bridgeCallFunc(name, "{broken");
        }
        // Running all posted work before checking shows that no bad call answers later either.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
    }

    private static void init(int payLimit, int gameDuration) throws Exception {
        // A window from second 1 to 86399 of the day keeps nearly any time playable.
        init(payLimit, 1, 86399, gameDuration);
    }

    /** The game's init with the server's config: pay limit switch, playable seconds of the day, daily allowance. */
    private static void init(int payLimit, int minTime, int maxTime, int gameDuration) throws Exception {
        AntiPaths.config.put("pay_limit", payLimit).put("min_time", minTime).put("max_time", maxTime)
                .put("game_duration", gameDuration);
        FYAntiAddiction.getInstance().bridgeDoInit("{}", (name, json) -> answers.add(new String[]{name, json}));
        FYANServerConfigManager config = FYANServerConfigManager.getInstance();
        // The wait checks all four values, because config from an earlier init may still be in
        // place until the new answer is taken in.
        TestSupport.await("config", () -> config.isPayLimit() == (payLimit == 1) && config.getMinTime() == minTime
                && config.getMaxTime() == maxTime && config.getGameDuration() == gameDuration);
    }

    private static String realName(String openId, String age, String birthday) throws Exception {
        return call("realName", "{openId:'" + openId + "',unionId:'u',identityAge:'" + age
                + "',identityBirthday:'" + birthday + "',scene:'login'}", "FYANRealNameCallback");
    }

    private static String limitPay(String amount) throws Exception {
        return call("limitPay", "{uuid:'order-1',openId:'payer',playerId:'p1',serverId:'s1',amount:'" + amount + "'}",
                "FYANLimitPayCallback");
    }

    private static String timeOut() throws Exception {
        return call("isTimeOut", "", "FYANTimeOutCallback");
    }

    private static String call(String funcName, String json, String callback) throws Exception {
        FYAntiAddiction.getInstance().bridgeCallFunc(funcName, json);
        return answer(callback);
    }

    /** The next answer, which must come through the named callback, as "status message". */
    private static String answer(String callback) throws Exception {
        TestSupport.await(callback, () -> !answers.isEmpty());
        String[] answer = answers.remove(0);
        // Only the oldest answer is taken, so an answer from a different callback arriving first
        // fails here rather than being skipped.
        assertEquals(callback, answer[0]);
        JSONObject response = new JSONObject(answer[1]);
        return response.getInt("status") + " " + response.getString("message");
    }

    /** Asks at a scene and gives the health tip shown instead of an answer. */
    private String healthTip() {
        FYAntiAddiction.getInstance().bridgeCallFunc("antiAddiction", "{scene:'battle'}");
        String tip = ((TextView) dialog().getDialog().findViewById(FYResUtils.getId("tv_content"))).getText().toString();
        // No answer may come while the tip is shown, because the tip replaces the callback.
        assertTrue(answers.isEmpty());
        return tip;
    }

    private DialogFragment dialog() {
        // Idling first runs the pending fragment transaction, so the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
