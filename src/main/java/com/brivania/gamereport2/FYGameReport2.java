/*
 * Collects game lifecycle events (app start, account login, entering a role, payment start and
 * success, and caller-defined events), checks each input and hands a merged parameter map with an
 * event code to a ReportController, which sends it to the URL supplied by UrlManager. State passes
 * between calls through the controller's maps. start fills the common and device fields and
 * restarts a 60-second timer, accountLogin fills the account fields, enterGame fills the role
 * fields and the pay calls fill the pay fields. Each later report merges whatever has been
 * gathered so far. Every event method logs its outcome to the debugger, and trace entries carry
 * level "2" when input is rejected and "1" on success. bridgeCallFunc lets string-based callers
 * reach the same methods by function name and JSON text.
 */
package com.brivania.gamereport2;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYMD5Utils;
import com.brivania.core.utils.FYOAIDUtil;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.core.utils.FYTimerPlus;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDMethodInfo;
import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.gamereport2.a.OaidCallback;
import com.brivania.gamereport2.a.ReportController;
import com.brivania.gamereport2.b.AppState;
import com.brivania.gamereport2.b.UrlManager;
import com.brivania.gamereport2.bean.FYGAccountLoginInfo;
import com.brivania.gamereport2.bean.FYGCommonEventInfo;
import com.brivania.gamereport2.bean.FYGEnterGameInfo;
import com.brivania.gamereport2.bean.FYGPayInfo;
import com.brivania.gamereport2.bean.FYStartInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single reporting entry point. Each event method validates its argument, writes into the
 * ReportController's shared maps, then reports a merged copy of those maps.
 */
public class FYGameReport2 {
    /**
     * Set by getInstance on first use and returned on every later call; the constructor is
     * private, so this is the only instance created here.
     */
    private static FYGameReport2 instance;
    private FYDebugger mDebugger;
    private UrlManager mUrlManager;
    /**
     * Holds the parameter maps, identifiers, preferences and heartbeat timer that the event
     * methods fill in and read back. Because the maps outlive each call, values from earlier calls
     * appear in later reports until they are overwritten.
     */
    private ReportController mController;
    /**
     * Local copy of the dev flag. setDev also pushes the same value into UrlManager.
     */
    private boolean mIsDev;
    /**
     * Caller-supplied map of dev URLs. setDevURLMap shares the same reference with UrlManager.
     */
    private Map mDevURLMap;
    /**
     * Passed to getSDKVersion each time sendDebugger runs.
     */
    private List<String> mModules;
    public static final String NAME = "FYGameReport";
    /**
     * Sent as the project version in every trace entry and used for the debugger module and
     * version registrations.
     */
    public static final String VERSION = "3.3.39";
    public static final String INTERNAL_VERSION = "10124";
    /**
     * The action constants double as debugger method keys and as the function names that
     * bridgeCallFunc matches.
     */
    public static final String ACTION_START = "start";
    public static final String ACTION_ACTIVITY = "activity";
    private static final String ACTION_ACCOUNT_LOGIN = "accountLogin";
    private static final String ACTION_ENTER_GAME = "enterGame";
    private static final String ACTION_START_PAY = "startPay";
    private static final String ACTION_PAY_SUCCESS = "paySuccess";
    private static final String ACTION_COMMENT_EVENT = "commonEvent";

    /**
     * Lazily creates the single instance, which runs the constructor and its debugger registration
     * exactly once.
     */
    public static FYGameReport2 getInstance() {
        if (instance == null) {
            instance = new FYGameReport2();
        }
        return instance;
    }

    /**
     * mDebugger is assigned before registerDebugerModule runs, because that method calls
     * registModule on it.
     */
    private FYGameReport2() {
        mDebugger = FYDebugger.getInstance();
        mUrlManager = UrlManager.getInstance();
        mController = new ReportController();
        registerDebugerModule();
    }

    /**
     * Validates info, registers versions with the debugger, copies app, channel and device data
     * into the controller, restarts the heartbeat timer, and reports code "101". Only gameVersion
     * is required; appId, appKey and channelId may be empty.
     */
    public void start(FYStartInfo info) {
        // A null info is rejected before any controller state changes. It is logged to the
        // debugger and traced with level "2".
        if (info == null) {
            sendDebugger(ACTION_START, "", "", "info 不能为空", "", "false", "失败");
            logDebugger(ACTION_START, "", "", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:info不能为空");
            traceInfo.setId("12001");
            traceInfo.setDesc("start");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // An empty gameVersion is also rejected, because it is written into both the heartbeat and
        // the common parameters further down.
        if (FYStringUtils.isEmpty(info.getGameVersion())) {
            sendDebugger(ACTION_START, "", "", "gameVersion 不能为空", "", "false", "失败");
            logDebugger(ACTION_START, info.getParams(), "gameVersion 不能为空", "失败");
            //traceLog

            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:gameVersion不能为空");
            traceInfo.setId("12001");
            traceInfo.setDesc("start");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // This map is only for the debugger display. The values actually reported are built
        // separately from the controller's maps.
        Map<String, Object> params = new HashMap<>();
        params.put("gameVersion", info.getGameVersion());
        params.put("appId", info.getAppId());
        params.put("appKey", info.getAppKey());
        params.put("channelId", info.getChannelId());
        String json = FYJSONUtils.mapToJSON(params);
        sendDebugger(ACTION_START, json, "", "", "", "success", "成功");
        logDebugger(ACTION_START, json, "", "成功");

        // Each successful start re-registers the game version and this module's version with the
        // debugger, so calling start again with a new gameVersion updates what the debugger shows.
        FYDRegistGameVersionInfo gameVersionInfo = new FYDRegistGameVersionInfo();
        gameVersionInfo.setGameVersion(info.getGameVersion());
        FYDebugger.getInstance().registGameVersion(gameVersionInfo);

        FYDRegistVersionInfo reportInfo = new FYDRegistVersionInfo();
        reportInfo.setModule("gamereport");
        reportInfo.setVerSion(VERSION);
        reportInfo.setLanguage("Android(Java)");
        FYDebugger.getInstance().registVersion(reportInfo);

        // The startup id comes from the server config and is written into both the heartbeat and
        // the common parameters below.
        String startUpId = FYServerConfigManager.getInstance().getStartUpId();
        String appKey = info.getAppKey();
        String appId = info.getAppId();
        String channelId = info.getChannelId();
        // data_version from the game extra config is one of the three parts of the first-start
        // key.
        String dataVersion = FYCoreConfigManager.getInstance().getGameExtra("data_version");
        // getOAID is given an OaidCallback that holds the controller, so an id produced later can
        // reach the controller. The value returned here goes straight into deviceParams.
        String oaid = FYOAIDUtil.getInstance().getOAID(new OaidCallback(mController));
        // Empty values are skipped, so calling start again with a blank appKey, appId or channelId
        // keeps the values from the earlier call.
        if (!FYStringUtils.isEmpty(appKey)) {
            mController.appKey = appKey;
        }
        if (!FYStringUtils.isEmpty(appId)) {
            // app_id is written into both the common and the heartbeat maps, so event reports and
            // timer ticks carry the same value.
            mController.commonParams.put("app_id", FYStringUtils.clearNull(appId));
            mController.heartbeatParams.put("app_id", FYStringUtils.clearNull(appId));
            mController.appId = appId;
        }
        if (!FYStringUtils.isEmpty(channelId)) {
            mController.commonParams.put("channel_id", FYStringUtils.clearNull(channelId));
            mController.heartbeatParams.put("channel_id", FYStringUtils.clearNull(channelId));
            mController.channelId = channelId;
        }
        // Device identifiers are read again on every start, and the UUID and model are kept on the
        // controller itself rather than in deviceParams.
        String androidId = FYDeviceInfo.getAndroidID();
        String macAddress = FYDeviceInfo.getMacAddress();
        String imei = FYDeviceInfo.getIMEI();
        String osVersion = FYDeviceInfo.getOSVersion();
        mController.deviceUUID = FYDeviceInfo.getDeviceUUID();
        mController.deviceModel = FYDeviceInfo.getDeviceModel();

        // a new appId / channelId / data_version combination counts as a first start
        String lastFirstKey = mController.preferences.getString("FY_GAMEREPORT2_FIRST_KEY");
        // Example: appId "a1", channelId "c1" and data_version "v2" join to "a1c1v2", which is
        // then MD5-hashed. Changing any one of the three gives a different key.
        String firstKeySource = FYStringUtils.clearNull(mController.appId) + FYStringUtils.clearNull(mController.channelId) + FYStringUtils.clearNull(dataVersion);
        FYLog.d(firstKeySource);
        String firstKey = FYMD5Utils.md5(firstKeySource);
        FYLog.d(firstKey);
        String isFirst;
        // On a fresh install the stored key can be null; String.equals(null) is false, so the
        // start counts as a first start and isFirst is "1".
        if (!firstKey.equals(lastFirstKey)) {
            // The new key is stored before the report is made. Only the first start with a given
            // combination reports "1"; later starts with the same combination report "0".
            mController.preferences.setString("FY_GAMEREPORT2_FIRST_KEY", firstKey);
            isFirst = "1";
        } else {
            isFirst = "0";
        }
        mController.deviceParams.put("os_version", FYStringUtils.clearNull(osVersion));
        mController.deviceParams.put("mac", FYStringUtils.clearNull(macAddress));
        // idfa and aaid are always sent as empty strings from this method.
        mController.deviceParams.put("idfa", "");
        mController.deviceParams.put("aaid", "");
        mController.deviceParams.put("imei", FYStringUtils.clearNull(imei));
        mController.deviceParams.put("android_id", FYStringUtils.clearNull(androidId));
        mController.deviceParams.put("first", isFirst);
        mController.deviceParams.put("oaid", FYStringUtils.clearNull(oaid));
        // The heartbeat map gets the startup id and game version so that each timer tick can carry
        // them.
        mController.heartbeatParams.put("startup_id", startUpId);
        mController.heartbeatParams.put("game_version", info.getGameVersion());
        // Every start call stops the previous timer and builds a new one in mController.timer. It
        // ticks every 60 seconds into mController.timerListener.
        if (mController.timer != null) {
            mController.timer.stop();
        }
        mController.timer = new FYTimerPlus();
        mController.timer.setIntervalSecond(60);
        mController.timer.setListener(mController.timerListener);
        mController.timer.start();
        // game_version and startup_id go into commonParams before the report is built, so the
        // "101" report and every later event include them.
        mController.commonParams.put("game_version", info.getGameVersion());
        mController.commonParams.put("startup_id", startUpId);
        // putAll order matters: device keys are added after common keys and would replace any
        // common key with the same name.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.deviceParams);
        mController.report("101", reportParams, UrlManager.getInstance().getUrl());
        // reportCached is called only here, after the controller's app, channel and startup fields
        // have been set.
        mController.reportCached();

        //traceLog
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        // Example extra text: "first:1,AppId:a1,ChannelId:c1". These are the controller's values,
        // which may still hold an earlier start's app and channel ids if this call's were empty.
        traceInfo.setExtra("first:" + isFirst + ",AppId:" + mController.appId + ",ChannelId:" + mController.channelId);
        traceInfo.setId("12001");
        traceInfo.setDesc("start");
        traceInfo.setLevel("1");
        traceInfo.setProject("data");
        traceInfo.setProjectVersion(VERSION);
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * Validates the login, clears the stored role when the account changes, stores open and union
     * ids, marks the heartbeat position, and reports code "102". Only openId is required.
     */
    public void accountLogin(FYGAccountLoginInfo info) {
        if (info == null) {
            sendDebugger(ACTION_ACCOUNT_LOGIN, "", "", "info 不能为空", "", "false", "失败");
            logDebugger(ACTION_ACCOUNT_LOGIN, "", "info 不能为空", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12002");
            traceInfo.setDesc("account_login");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:info不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // An empty openId is rejected because it is both the account key and the value compared
        // below to detect a change of account.
        if (FYStringUtils.isEmpty(info.getOpenId())) {
            String params = info.getParams();
            sendDebugger(ACTION_ACCOUNT_LOGIN, "", "", "openId 不能为空", "", "false", "失败");
            logDebugger(ACTION_ACCOUNT_LOGIN, params, "openId不能为空", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12002");
            traceInfo.setDesc("account_login");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:openId不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("openId", info.getOpenId());
        params.put("unionId", info.getUnionId());
        String json = FYJSONUtils.mapToJSON(params);
        sendDebugger(ACTION_ACCOUNT_LOGIN, json, "", "", "", "success", "成功");
        logDebugger(ACTION_ACCOUNT_LOGIN, json, "", "成功");

        // another account: forget the previous role
        if (!info.getOpenId().equals(mController.accountParams.get("open_id"))) {
            mController.roleParams = new HashMap<>();
            mController.roleParams.put("server_id", "");
            mController.roleParams.put("player_level", "");
            mController.roleParams.put("vip_level", "");
            mController.roleParams.put("role_id", "");
            mController.roleParams.put("player_id", "");
        }
        // union_id is stored even when empty, overwriting the previous account's value.
        mController.accountParams.put("open_id", info.getOpenId());
        mController.accountParams.put("union_id", info.getUnionId());
        // Heartbeat fields are set here to action_position "2" and pause "0"; enterGame later sets
        // action_position to "3".
        mController.heartbeatParams.put("action_position", "2");
        mController.heartbeatParams.put("pause", "0");
        // Only common and account fields are reported here. Role fields are first added by
        // enterGame.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.accountParams);
        mController.report("102", reportParams, UrlManager.getInstance().getUrl());
        // openId is set after the report and is read by this method's trace entry and by
        // enterGame's trace entry.
        mController.openId = info.getOpenId();

        //traceLog
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("12002");
        traceInfo.setDesc("account_login");
        traceInfo.setLevel("1");
        traceInfo.setProject("data");
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setOpenId(FYStringUtils.clearNull(mController.openId));
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * Validates the role data, stores it in roleParams and the heartbeat, derives role_id, and
     * reports code "103". playerId and serverId are required; empty levels default to "0".
     */
    public void enterGame(FYGEnterGameInfo info) {
        if (info == null) {
            sendDebugger(ACTION_ENTER_GAME, "", "", "info 不能为空", "", "false", "失败");
            logDebugger(ACTION_ENTER_GAME, "", "info 不能为空", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12003");
            traceInfo.setDesc("enter_game");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setExtra("code:1,message:info不能为空");
            traceInfo.setProjectVersion(VERSION);

            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // playerId and serverId are both required because role_id is derived from them further
        // down.
        if (FYStringUtils.isEmpty(info.getPlayerId())) {
            sendDebugger(ACTION_ENTER_GAME, "", "", "playerId 不能为空", "", "false", "失败");
            logDebugger(ACTION_ENTER_GAME, info.getParams(), "playerId 不能为空", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12003");
            traceInfo.setDesc("enter_game");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setExtra("code:1,message:playerId不能为空");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(ACTION_ENTER_GAME, "", "", "serverId 不能为空", "", "false", "失败");
            logDebugger(ACTION_ENTER_GAME, info.getParams(), "serverId 不能为空", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12003");
            traceInfo.setDesc("enter_game");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setExtra("code:1,message:serverId不能为空");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        // An empty player level is replaced with "0" on the caller's own info object before the
        // integer check, so omitting a level passes.
        if (FYStringUtils.isEmpty(info.getPlayLev())) {
            info.setPlayLev("0");
        }
        // Non-integer text is rejected before any role state is written, so the stored role stays
        // as it was.
        if (!FYStringUtils.isInteger(info.getPlayLev())) {
            sendDebugger(ACTION_ENTER_GAME, "", "", "playLev 必须为整数", "", "false", "失败");
            logDebugger(ACTION_ENTER_GAME, info.getParams(), "playLev 必须为整数", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12003");
            traceInfo.setDesc("enter_game");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setExtra("code:1,message:playLev必须为整数");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        // vipLev follows the same rules as playLev: empty becomes "0", and any other value must be
        // an integer.
        if (FYStringUtils.isEmpty(info.getVipLev())) {
            info.setVipLev("0");
        }
        if (!FYStringUtils.isInteger(info.getVipLev())) {
            sendDebugger(ACTION_ENTER_GAME, "", "", "vipLev 必须为整数", "", "false", "失败");
            logDebugger(ACTION_ENTER_GAME, info.getParams(), "vipLev必须为整数", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("12003");
            traceInfo.setDesc("enter_game");
            traceInfo.setLevel("2");
            traceInfo.setProject("data");
            traceInfo.setExtra("code:1,message:vipLev必须为整数");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("serverId", info.getServerId());
        params.put("playerId", info.getPlayerId());
        params.put("playerLevel", info.getPlayLev());
        params.put("vipLevel", info.getVipLev());
        String json = FYJSONUtils.mapToJSON(params);
        sendDebugger(ACTION_ENTER_GAME, json, "", "", "", "success", "成功");
        logDebugger(ACTION_ENTER_GAME, json, "", "成功");

        // Each call overwrites the role fields, so the most recent enterGame defines the role sent
        // with later events.
        mController.roleParams.put("server_id", info.getServerId());
        mController.roleParams.put("player_level", info.getPlayLev());
        mController.roleParams.put("vip_level", info.getVipLev());
        mController.roleParams.put("player_id", info.getPlayerId());
        mController.heartbeatParams.put("action_position", "3");
        mController.heartbeatParams.put("pause", "0");
        mController.heartbeatParams.put("player_id", info.getPlayerId());
        // role_id is the MD5 of serverId followed directly by playerId. For example, serverId "s1"
        // and playerId "1001" hash the text "s11001".
        String roleId = FYMD5Utils.md5(info.getServerId() + info.getPlayerId());
        mController.roleParams.put("role_id", roleId);
        // Merge order is common, then account, then role; a later map's key replaces an earlier
        // map's key of the same name.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.accountParams);
        reportParams.putAll(mController.roleParams);
        mController.report("103", reportParams, UrlManager.getInstance().getUrl());
        // playerId is kept on the controller for trace entries.
        mController.playerId = info.getPlayerId();

        //traceLog
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("12003");
        traceInfo.setDesc("enter_game");
        traceInfo.setOpenId(FYStringUtils.clearNull(mController.openId));
        traceInfo.setPlayerId(FYStringUtils.clearNull(mController.playerId));
        traceInfo.setLevel("1");
        traceInfo.setProject("data");
        traceInfo.setProjectVersion(VERSION);
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * Reports a caller-defined event whose eventId is used directly as the report code. The
     * caller's params are merged over the stored common, account and role fields.
     */
    public void commonEvent(FYGCommonEventInfo info) {
        // Rejections here are only logged to the debugger, with no trace entry and no sendDebugger
        // call.
        if (FYStringUtils.isEmpty(info.getEventId())) {
            logDebugger(ACTION_COMMENT_EVENT, "", "eventId 不能为空", "失败");
            return;
        }
        // A null params map is rejected; an empty map passes and reports only the stored fields.
        if (info.getParams() == null) {
            logDebugger(ACTION_COMMENT_EVENT, "", "params 不能为空", "失败");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("eventId", info.getEventId());
        params.put("params", info.getParams());
        logDebugger(ACTION_COMMENT_EVENT, FYJSONUtils.mapToJSON(params), "", "成功");
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.accountParams);
        reportParams.putAll(mController.roleParams);
        // Caller params are merged last, so a caller key such as "server_id" replaces the stored
        // role value for this report only; the controller's maps are not changed.
        reportParams.putAll(info.getParams());
        mController.report(info.getEventId(), reportParams, UrlManager.getInstance().getUrl());

        //traceLog
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("12005");
        traceInfo.setDesc("common_event");
        traceInfo.setLevel("1");
        traceInfo.setProject("data");
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setExtra("eventId:" + info.getEventId());
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * Records a completed payment under code "1010". orderId, amount, goodsId and sandbox are
     * checked in that order, and only the first empty one is reported.
     */
    public void paySuccess(FYGPayInfo info) {
        if (info == null) {
            sendDebugger(ACTION_PAY_SUCCESS, "", "", "info 不能为空", "", "false", "失败");
            logDebugger(ACTION_PAY_SUCCESS, "", "", "失败");

            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("pay_success");
            traceInfo.setLevel("2");
            traceInfo.setId("12006");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:info不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getOrderId())) {
            sendDebugger(ACTION_PAY_SUCCESS, "", "", "orderId 不能为空", "", "false", "失败");
            logDebugger(ACTION_PAY_SUCCESS, info.getParams(), "orderId不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("pay_success");
            traceInfo.setLevel("2");
            traceInfo.setId("12006");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:orderId 不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getAmount())) {
            sendDebugger(ACTION_PAY_SUCCESS, "", "", "amount 不能为空", "", "false", "失败");
            logDebugger(ACTION_PAY_SUCCESS, info.getParams(), "amount 不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("pay_success");
            traceInfo.setLevel("2");
            traceInfo.setId("12006");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:amount 不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getGoodsId())) {
            sendDebugger(ACTION_PAY_SUCCESS, "", "", "goodsId 不能为空", "", "false", "失败");
            logDebugger(ACTION_PAY_SUCCESS, info.getParams(), "goodsId 不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("pay_success");
            traceInfo.setLevel("2");
            traceInfo.setId("12006");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:goodsId不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getSandbox())) {
            sendDebugger(ACTION_PAY_SUCCESS, "", "", "sandbox不能为空", "", "false", "失败");
            logDebugger(ACTION_PAY_SUCCESS, info.getParams(), "sandbox不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("pay_success");
            traceInfo.setLevel("2");
            traceInfo.setId("12006");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:sandbox不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", info.getOrderId());
        params.put("amount", info.getAmount());
        params.put("goodsId", info.getGoodsId());
        params.put("sandbox", info.getSandbox());
        String json = FYJSONUtils.mapToJSON(params);
        // payParams is shared with startPay and all four keys are overwritten on each call, so the
        // stored pay fields always belong to the most recent pay call of either kind.
        mController.payParams.put("order_id", info.getOrderId());
        mController.payParams.put("amount", info.getAmount());
        mController.payParams.put("goods_id", info.getGoodsId());
        mController.payParams.put("sandbox", info.getSandbox());
        // Merge order is common, account, role, then pay, so the pay fields win on any shared key.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.accountParams);
        reportParams.putAll(mController.roleParams);
        reportParams.putAll(mController.payParams);
        mController.report("1010", reportParams, UrlManager.getInstance().getUrl());
        //traceLog
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setDesc("pay_success");
        traceInfo.setLevel("1");
        traceInfo.setId("12006");
        traceInfo.setProject("data");
        traceInfo.setProjectVersion(VERSION);
        // On success, the trace extra is the info object's own params text instead of a code and
        // message.
        traceInfo.setExtra(info.getParams());
        FYLogTrace.getInstance().report(traceInfo);
        // Unlike start, accountLogin and enterGame, the success debugger calls come after the
        // report and the trace entry.
        sendDebugger(ACTION_PAY_SUCCESS, json, "", "", "", "success", "成功");
        logDebugger(ACTION_PAY_SUCCESS, json, "", "成功");
    }

    /**
     * Records the start of a payment under code "1009" with trace id "12007". It uses the same
     * validation order and the same payParams fields as paySuccess.
     */
    public void startPay(FYGPayInfo info) {
        if (info == null) {
            sendDebugger(ACTION_START_PAY, "", "", "info 不能为空", "", "false", "失败");
            logDebugger(ACTION_START_PAY, "", "info 不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("start_pay");
            traceInfo.setLevel("2");
            traceInfo.setId("12007");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:info不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getOrderId())) {
            sendDebugger(ACTION_START_PAY, "", "", "orderId 不能为空", "", "false", "失败");
            logDebugger(ACTION_START_PAY, info.getParams(), "orderId不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("start_pay");
            traceInfo.setLevel("2");
            traceInfo.setId("12007");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:orderId不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getAmount())) {
            sendDebugger(ACTION_START_PAY, "", "", "amount 不能为空", "", "false", "失败");
            logDebugger(ACTION_START_PAY, info.getParams(), "amount 不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("start_pay");
            traceInfo.setLevel("2");
            traceInfo.setId("12007");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:amount不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getGoodsId())) {
            sendDebugger(ACTION_START_PAY, "", "", "goodsId 不能为空", "", "false", "失败");
            logDebugger(ACTION_START_PAY, info.getParams(), "goodsId 不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("start_pay");
            traceInfo.setLevel("2");
            traceInfo.setId("12007");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:goodsId不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getSandbox())) {
            sendDebugger(ACTION_START_PAY, "", "", "sandbox不能为空", "", "false", "失败");
            logDebugger(ACTION_START_PAY, info.getParams(), "sandbox不能为空", "失败");
            //traceLog
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setDesc("start_pay");
            traceInfo.setLevel("2");
            traceInfo.setId("12007");
            traceInfo.setProject("data");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setExtra("code:1,message:sandbox不能为空");
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", info.getOrderId());
        params.put("amount", info.getAmount());
        params.put("goodsId", info.getGoodsId());
        params.put("sandbox", info.getSandbox());
        String json = FYJSONUtils.mapToJSON(params);
        // These values stay in payParams after this call, so a following paySuccess that passes
        // validation overwrites them.
        mController.payParams.put("order_id", info.getOrderId());
        mController.payParams.put("amount", info.getAmount());
        mController.payParams.put("goods_id", info.getGoodsId());
        mController.payParams.put("sandbox", info.getSandbox());
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.accountParams);
        reportParams.putAll(mController.roleParams);
        reportParams.putAll(mController.payParams);
        mController.report("1009", reportParams, UrlManager.getInstance().getUrl());
        //traceLog
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setDesc("start_pay");
        traceInfo.setLevel("1");
        traceInfo.setId("12007");
        traceInfo.setProject("data");
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setExtra(info.getParams());
        FYLogTrace.getInstance().report(traceInfo);
        sendDebugger(ACTION_START_PAY, json, "", "", "", "success", "成功");
        logDebugger(ACTION_START_PAY, json, "", "成功");
    }

    /**
     * onStart, onStop and onRestart only toggle the stopped flag on the AppState singleton, which
     * is shared across the package.
     */
    public void onStart() {
        FYLog.d("SDK:" + NAME + ">>" + "gamereport" + " >>method:" + "onStart");
        AppState.getInstance().stopped = false;
    }

    /**
     * Sets stopped to true; only onStart or onRestart set it back to false.
     */
    public void onStop() {
        FYLog.d("SDK:" + NAME + ">>" + "gamereport" + " >>method:" + "onStop");
        AppState.getInstance().stopped = true;
    }

    public void onRestart() {
        FYLog.d("SDK:" + NAME + ">>" + "gamereport" + " >>method:" + "onRestart");
        AppState.getInstance().stopped = false;
    }

    /**
     * Maps a function name and JSON text onto the matching public method and always returns an
     * empty string, whether the call succeeded, was rejected or the name was unknown.
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        if (FYStringUtils.isEmpty(funcName)) {
            FYLog.d("funcName 不能为空");
            return "";
        }
        // Missing JSON keys become "" through optString, so the target method's own checks reject
        // missing required fields.
        if (ACTION_START.equals(funcName)) {
            JSONObject info = getBridgeInfo(funcName, infoJson);
            if (info == null) {
                return "";
            }
            FYStartInfo startInfo = new FYStartInfo();
            startInfo.setGameVersion(info.optString("gameVersion", ""));
            startInfo.setAppId(info.optString("appId", ""));
            startInfo.setChannelId(info.optString("channelId", ""));
            startInfo.setAppKey(info.optString("appKey", ""));
            // The call goes through getInstance(), which returns this same single instance.
            getInstance().start(startInfo);

        } else if (ACTION_ACCOUNT_LOGIN.equals(funcName)) {
            JSONObject info = getBridgeInfo(funcName, infoJson);
            if (info == null) {
                return "";
            }
            FYGAccountLoginInfo loginInfo = new FYGAccountLoginInfo();
            loginInfo.setOpenId(info.optString("openId", ""));
            loginInfo.setUnionId(info.optString("unionId", ""));
            // userId is copied into the login info, but accountLogin reports only openId and
            // unionId.
            loginInfo.setUserId(info.optString("userId", ""));
            getInstance().accountLogin(loginInfo);
        } else if (ACTION_ENTER_GAME.equals(funcName)) {
            JSONObject info = getBridgeInfo(funcName, infoJson);
            if (info == null) {
                return "";
            }
            FYGEnterGameInfo enterGameInfo = new FYGEnterGameInfo();
            enterGameInfo.setServerId(info.optString("serverId", ""));
            enterGameInfo.setPlayerId(info.optString("playerId", ""));
            // The bridge reads the key "playerLev" and passes it to setPlayLev.
            enterGameInfo.setPlayLev(info.optString("playerLev", ""));
            enterGameInfo.setVipLev(info.optString("vipLev", ""));
            getInstance().enterGame(enterGameInfo);
        } else if (ACTION_COMMENT_EVENT.equals(funcName)) {
            JSONObject info = getBridgeInfo(funcName, infoJson);
            if (info == null) {
                return "";
            }
            // With org.json, optString returns the text form of a nested value. For example,
            // {"eventId":"e1","params":{"k":"v"}} yields params text {"k":"v"}, which jsonToMap
            // turns back into a map.
            String eventId = info.optString("eventId");
            Map params = FYJSONUtils.jsonToMap(info.optString("params"));
            FYGCommonEventInfo eventInfo = new FYGCommonEventInfo();
            eventInfo.setEventId(eventId);
            eventInfo.setParams(params);
            getInstance().commonEvent(eventInfo);
        } else if (ACTION_PAY_SUCCESS.equals(funcName)) {
            JSONObject info = getBridgeInfo(funcName, infoJson);
            if (info == null) {
                return "";
            }
            FYGPayInfo payInfo = new FYGPayInfo();
            payInfo.setOrderId(info.optString("orderId", ""));
            payInfo.setAmount(info.optString("amount", ""));
            payInfo.setGoodsId(info.optString("goodsId", ""));
            payInfo.setSandbox(info.optString("sandbox", ""));
            getInstance().paySuccess(payInfo);
        } else if (ACTION_START_PAY.equals(funcName)) {
            JSONObject info = getBridgeInfo(funcName, infoJson);
            if (info == null) {
                return "";
            }
            FYGPayInfo payInfo = new FYGPayInfo();
            payInfo.setOrderId(info.optString("orderId", ""));
            payInfo.setAmount(info.optString("amount", ""));
            payInfo.setGoodsId(info.optString("goodsId", ""));
            payInfo.setSandbox(info.optString("sandbox", ""));
            getInstance().startPay(payInfo);
        } else if ("registVersion".equals(funcName)) {

            if (FYStringUtils.isEmpty(infoJson)) {
                FYLog.d("registVersioninfoJson 不能为空");
                return "";
            }
            JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(infoJson);
            if (jsonObject == null) {
                FYLog.d("registVersion,infoJson 格式错误");
                return "";
            }
            String module = jsonObject.optString("module");
            if (FYStringUtils.isEmpty(module)) {
                module = "gamereport";
            }
            String version = jsonObject.optString("version");
            String language = jsonObject.optString("language");
            FYDRegistVersionInfo reportInfo = new FYDRegistVersionInfo();
            reportInfo.setModule(module);
            reportInfo.setVerSion(version);
            reportInfo.setLanguage(language);
            FYDebugger.getInstance().registVersion(reportInfo);
        } else {
            // Unknown function names are only logged, and the method still returns "".
            FYLog.d("funcName 不存在:" + funcName);
        }

        return "";
    }

    /**
     * Returns the parsed object, or null after logging when infoJson is empty or cannot be parsed;
     * the callers then return "".
     */
    private JSONObject getBridgeInfo(String funcName, String infoJson) {
        if (FYStringUtils.isEmpty(infoJson)) {
            FYLog.d("funcName:" + funcName + ">>" + "infoJson 不能为空");
            return null;
        }
        JSONObject info = FYJSONUtils.jsonToJSONObject(infoJson);
        if (info == null) {
            FYLog.d("funcName:" + funcName + ">>" + "infoJson 格式错误");
            return null;
        }
        return info;
    }

    /**
     * Sends one entry to the debugger panel, then fetches, reports and logs the SDK version
     * string, so each call produces a version report as well.
     */
    private void sendDebugger(String method, String params, String url, String message, String tips, String status, String statusText) {
        FYDebuggerInfo info = new FYDebuggerInfo();
        info.setSdk("combine");
        info.setModule("gamereport");
        info.setMethod(method);
        info.setParams(params);
        info.setUrl("");
        info.setMessage(message);
        info.setStatus(status);
        info.setStatusText(statusText);
        mDebugger.send(info);
        String sdkInfo = mDebugger.getSDKVersion("FYGameReport", mModules);
        mDebugger.reportSDKVersion("FYGameReport", sdkInfo);
        mDebugger.logSDKVersion("FYGameReport", sdkInfo);
    }

    /**
     * Sends a module and version pair to the debugger's version channel.
     */
    private void sendVersionDebugger(String moudle, String version) {
        FYDebugerVersionInfo versionInfo = new FYDebugerVersionInfo();
        versionInfo.setModule(moudle);
        versionInfo.setVerSion(version);
        mDebugger.sendVersion(versionInfo);
    }

    /**
     * Builds a timestamped log entry for the debugger and also writes a short line with the method
     * and message to FYLog.
     */
    private void logDebugger(String method, String params, String message, String status) {
        FYDebuggerLogInfo info = new FYDebuggerLogInfo();
        info.setSdk("FYGameReport");
        info.setModule("gamereport");
        info.setMethod(method);
        info.setMessage(message);
        info.setStatus(status);
        info.setParams(params);
        info.setTime(FYTimeUtils.getDate());
        mDebugger.log(info);
        FYLog.d("SDK:" + "FYGameReport" + ">>" + "gamereport" + " >>method:" + method + ">>message:" + message);
    }

    @Deprecated
    public boolean isDev() {
        // Returns only the local flag, which setDev keeps equal to UrlManager's flag.
        return mIsDev;
    }

    @Deprecated
    public void setDev(boolean dev) {
        this.mIsDev = dev;
        // The flag is mirrored into the UrlManager singleton, whose getUrl supplies the URL for
        // every report in this class.
        UrlManager.getInstance().isDev = dev;
    }

    @Deprecated
    public void setDevURLMap(Map devURLMap) {
        // The same map reference is stored here and in mUrlManager without copying, so later
        // changes the caller makes to the map are seen by both.
        this.mDevURLMap = devURLMap;
        mUrlManager.devUrlMap = mDevURLMap;
    }

    /**
     * Registers the module with the debugger along with the six event methods and their display
     * names. It runs once, from the constructor.
     */
    private void registerDebugerModule() {
        FYDRegistModuleInfo moduleInfo = new FYDRegistModuleInfo();
        moduleInfo.setModule("gamereport");
        moduleInfo.setVersion(FYGameReport2.VERSION);
        moduleInfo.setModuleName("游戏采集SDK");
        ArrayList<FYDMethodInfo> methods = new ArrayList<>();
        FYDMethodInfo startInfo = new FYDMethodInfo();
        startInfo.setMethod(ACTION_START);
        startInfo.setMethodName("启动应用");
        methods.add(startInfo);

        FYDMethodInfo accountLoginInfo = new FYDMethodInfo();
        accountLoginInfo.setMethod(ACTION_ACCOUNT_LOGIN);
        accountLoginInfo.setMethodName("账号登录");
        methods.add(accountLoginInfo);

        FYDMethodInfo enterGameInfo = new FYDMethodInfo();
        enterGameInfo.setMethod(ACTION_ENTER_GAME);
        enterGameInfo.setMethodName("进入游戏");
        methods.add(enterGameInfo);

        FYDMethodInfo commonEventInfo = new FYDMethodInfo();
        commonEventInfo.setMethod(ACTION_COMMENT_EVENT);
        commonEventInfo.setMethodName("通用事件");
        methods.add(commonEventInfo);

        FYDMethodInfo startPayInfo = new FYDMethodInfo();
        startPayInfo.setMethod(ACTION_START_PAY);
        startPayInfo.setMethodName("发起购买");
        methods.add(startPayInfo);

        FYDMethodInfo paySuccessInfo = new FYDMethodInfo();
        paySuccessInfo.setMethod(ACTION_PAY_SUCCESS);
        paySuccessInfo.setMethodName("购买成功");
        methods.add(paySuccessInfo);

        moduleInfo.setMethods(methods);
        mDebugger.registModule(moduleInfo);
    }

    /**
     * name and version return the class constants "FYGameReport" and VERSION.
     */
    public String name() {
        return FYGameReport2.NAME;
    }

    public String version() {
        return FYGameReport2.VERSION;
    }
}
