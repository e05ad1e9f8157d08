/*
 * Turns today's play time for the current user into a state. Each tick of the one-second timer,
 * while not stopped and with a user present, adds a second to playSeconds, and the count restarts
 * whenever the date or open id in playKey changes. Nothing here starts the timer, so time is
 * counted only after a caller starts it. getState combines that count with
 * FYANServerConfigManager's switch, daily limit and allowed window, and checkTimeOut reports the
 * result to the game's listener.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.listener.FYAntiAddictionListener;
import com.brivania.antiaddiction.listener.FYAntiAddictionListenerHolder;
import com.brivania.antiaddiction.model.FYANResponse;
import com.brivania.antiaddiction.model.FYANUser;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.core.utils.FYTimerPlus;

import java.util.Calendar;

/**
 * 游戏时长：计时器每秒为当前玩家累计当天的游戏时间（游戏停止时不计），据此与可玩时段给出状态
 */
public class AddictionManager {
    /** 可以继续游戏 */
    public static final int STATE_NORMAL = 0;
    /** 当天游戏时长已用完 */
    public static final int STATE_GAME_DURATION = 1;
    /** 不在可玩时段 */
    public static final int STATE_GAME_SECTION = 2;
    /** 未设置时段时的可玩时段 08:00～22:00 */
    private static final long DEFAULT_MIN_TIME = 8 * 3600;
    private static final long DEFAULT_MAX_TIME = 22 * 3600;

    private static final AddictionManager instance = new AddictionManager();
    public final FYTimerPlus timer = new FYTimerPlus();
    /**
     * While true, ticks leave the count unchanged, but the timer keeps running.
     */
    public boolean isStopped;
    private final FYANUserCache userCache = FYANUserCache.getInstance();
    /** 计时所属的日期与玩家 */
    private String playKey = "";
    private int playSeconds;

    private AddictionManager() {
        timer.setIntervalSecond(1);
        timer.setListener(() -> {
            if (!isStopped && userCache.user != null) {
                // A new day or a different player gives a new key, so the count starts again from
                // zero.
                if (!playKey().equals(playKey)) {
                    playKey = playKey();
                    playSeconds = 0;
                }
                playSeconds++;
            }
        });
    }

    public static AddictionManager getInstance() {
        return instance;
    }

    public int getState() {
        FYANServerConfigManager config = FYANServerConfigManager.getInstance();
        FYANUser user = userCache.user;
        if (!config.isAntiAddiction() || user == null || user.isAdult() || user.isWhiteList()) {
            return STATE_NORMAL;
        }
        // A count kept under an older key reads as 0, so after midnight the limit applies afresh
        // even before the next tick resets it. With a daily limit of 0, a minor gets
        // STATE_GAME_DURATION at once.
        if ((playKey().equals(playKey) ? playSeconds : 0) >= config.getGameDuration()) {
            return STATE_GAME_DURATION;
        }
        // If either bound is 0, both defaults are used, so a window with only one bound set falls
        // back to 08:00 to 22:00.
        boolean unset = config.getMinTime() == 0 || config.getMaxTime() == 0;
        long minTime = unset ? DEFAULT_MIN_TIME : config.getMinTime();
        long maxTime = unset ? DEFAULT_MAX_TIME : config.getMaxTime();
        Calendar now = Calendar.getInstance();
        // Example: 21:30:15 gives 21*3600 + 30*60 + 15 = 77415, which is inside the default window
        // ending at 79200.
        long secondOfDay = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Both bounds are inclusive: exactly 22:00:00 (79200) is still allowed, and 22:00:01 is
        // not.
        return secondOfDay < minTime || secondOfDay > maxTime ? STATE_GAME_SECTION : STATE_NORMAL;
    }

    /** 回调是否已到防沉迷时间：0 可以继续游戏，-1 已到时间 */
    public void checkTimeOut() {
        // Any state other than normal, whether over the daily limit or outside the window, counts
        // as timed out.
        boolean timeOut = getState() != STATE_NORMAL;
        FYANResponse response = new FYANResponse();
        response.setStatus(timeOut ? -1 : 0);
        response.setMessage(timeOut ? "已到防沉迷时间" : "未到防沉迷时间");
        FYAntiAddictionListener listener = FYAntiAddictionListenerHolder.getInstence().getListener();
        if (listener != null) {
            listener.fyanTimeOutCallback(response);
        }
    }

    private String playKey() {
        // Uses the first ten characters of the date text as the day part. It needs a non-null
        // user, and every caller checks for that first.
        return FYTimeUtils.getDate().substring(0, 10) + userCache.user.getOpenId();
    }
}
