/*
 * Holds the anti-addiction settings from the server. The switches stay off and all limits stay
 * zero until configFromServer succeeds. That call fetches through AntiAddictionApi and, only when
 * the answer carries data, overwrites every field together; a failed fetch keeps the previous
 * values. AddictionManager reads the switch, the window and the daily limit from here.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.api.AntiAddictionApi;

import org.json.JSONObject;

/**
 * 服务端防沉迷配置；未取到前开关为关。时段以一天中的秒数表示，0 为未设置
 */
public class FYANServerConfigManager {
    private static final FYANServerConfigManager instance = new FYANServerConfigManager();
    private boolean antiAddiction;
    private boolean payLimit;
    private long minTime;
    private long maxTime;
    private int gameDuration;
    private String gameDurationMsg = "您今日已游戏{限时}小时，请注意休息";
    private String mGameSectionMsg = "现在不在可玩时段，可玩时段为{可玩时段}";

    public static FYANServerConfigManager getInstance() {
        return instance;
    }

    public void configFromServer() {
        AntiAddictionApi.getInstance().getConfig((isSuccess, response, responseheaders) -> {
            JSONObject data = AntiAddictionApi.data(isSuccess, response);
            if (data == null) {
                return;
            }
            antiAddiction = data.optInt("anti_addiction") == 1;
            // A missing flag reads as 0, so a successful answer without it turns off a switch that
            // was on before.
            payLimit = data.optInt("pay_limit") == 1;
            // Missing bounds read as 0, which AddictionManager takes to mean unset and replaces
            // with its defaults.
            minTime = data.optLong("min_time");
            maxTime = data.optLong("max_time");
            gameDuration = data.optInt("game_duration");
            // Each message keeps its current text when the answer lacks that key.
            gameDurationMsg = data.optString("game_duration_msg", gameDurationMsg);
            mGameSectionMsg = data.optString("game_section_msg", mGameSectionMsg);
        });
    }

    public boolean isAntiAddiction() {
        return antiAddiction;
    }

    public boolean isPayLimit() {
        return payLimit;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public int getGameDuration() {
        return gameDuration;
    }

    public String getGameDurationMsg() {
        return gameDurationMsg;
    }

    public String getmGameSectionMsg() {
        return mGameSectionMsg;
    }
}
