/*
 * Reports ad-attribution events (pre-privacy launch, privacy consent result, app start, account
 * login, purchase start and purchase success) to server endpoints built from ReportUrlConfig's
 * base URL. Each public action checks its required fields first. A failed check sends a "false"
 * entry to FYDebugger, logs it, and for most checks also writes an FYLogTrace entry, then returns
 * without touching any state. A passing call copies its fields into maps held by the shared
 * ReportController. It then merges commonParams with the event's own map into a fresh HashMap and
 * hands it to the controller with an event code. Calls should come in order
 * (startBeforePrivacy/start, then accountLogin, then payments), because later reports include the
 * common and login values stored by earlier calls. bridgeCallFunc turns JSON from an engine bridge
 * into the same calls.
 */
package com.brivania.adreport;

import android.os.Handler;

import com.brivania.adreport.controller.OaidCallback;
import com.brivania.adreport.controller.ReportController;
import com.brivania.adreport.controller.StartupReportTask;
import com.brivania.adreport.config.ReportUrlConfig;
import com.brivania.adreport.bean.FYADAccountLoginInfo;
import com.brivania.adreport.bean.FYADPayInfo;
import com.brivania.adreport.bean.FYADPrivacyResultInfo;
import com.brivania.adreport.bean.FYADStartInfo;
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
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDMethodInfo;
import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide entry point for the ad report module; callers reach it through getInstance, and
 * every reporting method shares the one ReportController below.
 */
public class FYADReport {
    /**
     * 当前模块名称名称
     */
    public final static String NAME = "FYADReport";
    /**
     * 当前模块版本号
     */
    public final static String VERSION = "3.3.39";
    /**
     * 当前模块内部版本号
     */
    public final static String INTERNAL_VERSION = "10124";
    /**
     * SDK启动
     */
    public final static String ACTION_START = "start";
    /**
     * 账号登录
     */
    private final static String ACTION_ACCOUNT_LOGIN = "accountLogin";
    /**
     * 充值成功
     */
    private final static String ACTION_PAY = "paySuccess";
    /**
     * 隐私协议前启动SDK
     */
    private final static String START_ACTION_BEFORE_PRIVACY = "startBeforePrivacy";
    /**
     * 隐私协议同意结果
     */
    private final static String START_ACTION_PRIVACY_RESULT = "privacyResult";
    /**
     * 发起购买
     */
    private final static String START_ACTION_PAY = "startPay";
    /**
     * 广告监测单例对象
     */
    private static FYADReport instance;
    /**
     * FYDebugger
     */
    private FYDebugger mDebugger;
    /**
     * Holds every value that outlives a single call: app and channel identifiers, startup id,
     * first-launch flag and the per-event parameter maps. Each action writes into one of these
     * maps, and the next report merges them, so clearing or replacing this object would drop
     * earlier login or device values from later reports.
     */
    private ReportController mController;

    /**
     * 获取广告监测单例对象
     */
    public static FYADReport getInstance() {
        // Created lazily on the first call; later calls return the same object, so the
        // constructor's debugger registration and version message happen once per process.
        if (instance == null) {
            instance = new FYADReport();
        }
        return instance;
    }

    private FYADReport() {
        // mDebugger must be set before registerDebugerModule and sendVersionDebugger run, since
        // both dereference it.
        mDebugger = FYDebugger.getInstance();
        mController = new ReportController();
        // Registers the module and its six method names with the debugger before any version or
        // call entries are sent for it.
        registerDebugerModule();
        //发送版本信息
        FYDebugerVersionInfo versionInfo = new FYDebugerVersionInfo();
        versionInfo.setModule("adreport");
        versionInfo.setVerSion(VERSION);
        sendVersionDebugger(versionInfo);
        mDebugger.logVersion(versionInfo);
    }

    /**
     * SDK启动
     *
     * @param startInfo 包含gameVersion
     */
    public void start(FYADStartInfo startInfo) {
        // A null info stops here before any controller field changes, so nothing is reported to
        // the server; only the debugger entry, the log and a level-2 trace with id 30001 are
        // produced.
        if (startInfo == null) {
            String actionName = ACTION_START;
            String params = "";
            String deviceId = "";
            String message = "info 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, deviceId, message, statusText);

            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:info 不能为空");
            traceInfo.setId("30001");
            traceInfo.setLevel("2");
            traceInfo.setDesc(ACTION_START);
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // gameVersion is required because it goes into commonParams as game_version, which every
        // later report carries.
        if (FYStringUtils.isEmpty(startInfo.getGameVersion())) {
            String actionName = ACTION_START;
            String params = "";
            String deviceId = "";
            String message = "gameVersion 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, startInfo.getParams(), message, statusText);

            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:gameVersion 不能为空");
            traceInfo.setId("30001");
            traceInfo.setLevel("2");
            traceInfo.setDesc(ACTION_START);
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        String actionName = ACTION_START;
        Map<String, Object> params = new HashMap<>();
        // The debugger echo holds only gameVersion and appKey; appId and channelId are applied to
        // the controller below but not shown here.
        params.put("gameVersion", startInfo.getGameVersion());
        params.put("appKey", startInfo.getAppKey());
        String deviceId = "";
        String message = "";
        String url = "";
        String status = "success";
        String statusText = "成功";
        sendDebugger(actionName, FYJSONUtils.mapToJSON(params), deviceId, message, url, status, statusText);
        logDebugger(actionName, startInfo.getParams(), deviceId, statusText);

        //先注册版本信息
        FYDRegistGameVersionInfo gameVersionInfo = new FYDRegistGameVersionInfo();
        gameVersionInfo.setGameVersion(startInfo.getGameVersion());
        FYDebugger.getInstance().registGameVersion(gameVersionInfo);
        FYDRegistVersionInfo versionInfo = new FYDRegistVersionInfo();
        versionInfo.setModule("adreport");
        versionInfo.setVerSion(VERSION);
        versionInfo.setLanguage("Android(Java)");
        FYDebugger.getInstance().registVersion(versionInfo);

        String appId = startInfo.getAppId();
        String appKey = startInfo.getAppKey();
        String channelId = startInfo.getChannelId();
        String osVersion = FYDeviceInfo.getOSVersion();
        String deviceUUID = FYDeviceInfo.getDeviceUUID();
        String deviceModel = FYDeviceInfo.getDeviceModel();
        // The channel starts as the value from FYCoreConfigManager and is overwritten at the
        // channelId check below when the caller supplies one. Example: config channel "A" with
        // info channel "B" ends with channel_id "B" in commonParams; with an empty info channel it
        // stays "A".
        mController.channelId = FYCoreConfigManager.getInstance().FY_GAME_CHANNELID;
        mController.commonParams.put("device_id", FYStringUtils.clearNull(deviceUUID));
        mController.commonParams.put("device_type", FYStringUtils.clearNull(deviceModel));
        mController.commonParams.put("os_version", FYStringUtils.clearNull(osVersion));
        mController.commonParams.put("channel_id", FYStringUtils.clearNull(mController.channelId));
        mController.commonParams.put("game_version", startInfo.getGameVersion());
        // appId is written only when non-empty, so a value set earlier by startBeforePrivacy
        // survives a start call that omits it. It must be applied before the startup id is
        // generated, since the id hash reads mController.appId.
        if (!FYStringUtils.isEmpty(appId)) {
            mController.commonParams.put("app_id", appId);
            mController.appId = appId;
        }
        if (!FYStringUtils.isEmpty(appKey)) {
            // appKey is kept only on the controller and is not placed into commonParams.
            mController.appKey = appKey;
        }
        if (!FYStringUtils.isEmpty(channelId)) {
            mController.commonParams.put("channel_id", channelId);
            mController.channelId = channelId;
        }

        // 启动唯一ID：内存中没有时根据设备、AppID和服务器时间生成
        FYLog.d("从内存获取启动唯一ID>>startup_id:" + mController.startupId);
        String startupId;
        // A startup id already held by the controller is reused, so repeated start calls in one
        // process report the same startup_id. Otherwise it is the MD5 of the device UUID, the
        // current appId and the server time, all concatenated; an empty appId still yields an id,
        // but a different one.
        if (!FYStringUtils.isEmpty(mController.startupId)) {
            startupId = mController.startupId;
        } else {
            FYLog.d("当前APPID:" + mController.appId);
            mController.startupId = FYMD5Utils.md5(FYDeviceInfo.getDeviceUUID() + mController.appId
                    + FYServerConfigManager.getInstance().getServerTime());
            FYLog.d("生成设启动唯一ID>>startup_id:" + mController.startupId);
            startupId = mController.startupId;
        }
        // effectActive is re-evaluated on every start, while firstLaunch is computed only when
        // still empty. A value set by startBeforePrivacy is therefore kept rather than recomputed
        // here.
        String effectActive = mController.checkEffectActive();
        if (FYStringUtils.isEmpty(mController.firstLaunch)) {
            mController.firstLaunch = mController.checkFirstLaunch();
        }
        String androidID = FYDeviceInfo.getAndroidID();
        String macAddress = FYDeviceInfo.getMacAddress();
        String imei = FYDeviceInfo.getIMEI();
        // Device identifiers go into startupParams rather than commonParams, so only the startup
        // report carries mac, imei and android_id.
        mController.startupParams.put("mac", FYStringUtils.clearNull(macAddress));
        mController.startupParams.put("imei", FYStringUtils.clearNull(imei));
        mController.startupParams.put("android_id", FYStringUtils.clearNull(androidID));
        mController.commonParams.put("game_version", startInfo.getGameVersion());
        // Putting startup_id into commonParams makes every later privacy, login and pay report
        // carry the same id as this launch.
        mController.commonParams.put("startup_id", startupId);
        mController.startupParams.put("first", mController.firstLaunch);
        mController.startupParams.put("effect_active", effectActive);
        // A fresh map is filled so the report gets a snapshot. startupParams is merged after
        // commonParams, so a key present in both takes the startup value, and later changes to the
        // controller's maps do not reach this report.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.startupParams);
        String startupUrl = ReportUrlConfig.getInstance().getBaseUrl() + "/device/startup";
        // Skipped when the controller already marks the startup as reported. The OAID request and
        // the delayed task are started side by side; the task is posted whatever the callback's
        // progress.
        if (!mController.startupReported) {
            // 获取OAID后延迟上报启动
            FYOAIDUtil.getInstance().getOAID(new OaidCallback(mController));
            // startupDelay is in seconds and is multiplied into milliseconds, e.g. 3 becomes 3000.
            // The no-argument Handler binds to the calling thread's Looper, so start must be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new StartupReportTask(mController, reportParams, "301", startupUrl),
                    mController.startupDelay * 1000);
        }

        // 上报日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        // The success trace is level 1 and records the first-launch and effect-active flags with
        // the final appId and channelId, so it reflects any overrides applied above.
        traceInfo.setExtra("first:"+mController.firstLaunch+",effectActive:"+effectActive+",appId:"+mController.appId+",channelId:"+mController.channelId);
        traceInfo.setId("30001");
        traceInfo.setLevel("1");
        traceInfo.setDesc(ACTION_START);
        traceInfo.setProject("ad");
        traceInfo.setProjectVersion(VERSION);
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * 隐私协议同意前启动
     *
     * @param startInfo 包含gameVersion
     */
    public void startBeforePrivacy(FYADStartInfo startInfo) {
        // Unlike start, the failure paths of this method write no FYLogTrace entry; they only send
        // the debugger entry and log.
        if (startInfo == null) {
            String actionName = START_ACTION_BEFORE_PRIVACY;
            String params = "";
            String deviceId = "";
            String message = "info 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, deviceId, message, statusText);
            return;
        }
        if (FYStringUtils.isEmpty(startInfo.getGameVersion())) {
            String actionName = START_ACTION_BEFORE_PRIVACY;
            String params = "";
            String deviceId = "";
            String message = "gameVersion 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, startInfo.getParams(), message, statusText);
            return;
        }

        String actionName = START_ACTION_BEFORE_PRIVACY;
        Map<String, Object> params = new HashMap<>();
        params.put("gameVersion", startInfo.getGameVersion());
        params.put("appKey", startInfo.getAppKey());
        String deviceId = "";
        String message = "";
        String url = "";
        String status = "success";
        String statusText = "成功";
        sendDebugger(actionName, FYJSONUtils.mapToJSON(params), deviceId, message, url, status, statusText);
        logDebugger(actionName, startInfo.getParams(), deviceId, statusText);

        // Only app_id, channel_id and game_version enter commonParams here; the device fields are
        // added later by start.
        String appId = startInfo.getAppId();
        String appKey = startInfo.getAppKey();
        String channelId = startInfo.getChannelId();
        if (!FYStringUtils.isEmpty(appId)) {
            mController.commonParams.put("app_id", appId);
            mController.appId = appId;
        }
        if (!FYStringUtils.isEmpty(appKey)) {
            mController.appKey = appKey;
        }
        // The configured channel from FYCoreConfigManager is not read here, so without a caller
        // value channel_id is whatever the controller already holds.
        if (!FYStringUtils.isEmpty(channelId)) {
            mController.channelId = channelId;
        }
        // firstLaunch is always recomputed here. Because start only computes it when empty, a
        // later start reuses this result and both reports agree.
        mController.firstLaunch = mController.checkFirstLaunch();
        mController.commonParams.put("channel_id", mController.channelId);
        mController.commonParams.put("game_version", startInfo.getGameVersion());
        // The flag goes into privacyParams, which privacyResult merges again, so its report
        // carries "first" as well.
        mController.privacyParams.put("first", mController.firstLaunch);
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.privacyParams);
        // Sent at once with code 303, with no OAID wait or delay, unlike the startup report.
        mController.report("303", reportParams, ReportUrlConfig.getInstance().getBaseUrl() + "/auth/preStartup");
    }

    /**
     * 同意隐私协议结果
     *
     * @param resultInfo 包含result
     */
    public void privacyResult(FYADPrivacyResultInfo resultInfo) {
        if (resultInfo == null) {
            String actionName = START_ACTION_PRIVACY_RESULT;
            String params = "";
            String deviceId = "";
            String message = "info 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, deviceId, message, statusText);
            return;
        }

        // result is the only required field; any non-empty string is accepted and passed on
        // unchanged.
        if (FYStringUtils.isEmpty(resultInfo.getResult())) {
            String actionName = START_ACTION_PRIVACY_RESULT;
            String params = "";
            String deviceId = "";
            String message = "result 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, resultInfo.getParams(), message, statusText);
            return;
        }

        String actionName = START_ACTION_PRIVACY_RESULT;
        Map<String, Object> params = new HashMap<>();
        params.put("result", resultInfo.getResult());
        String deviceId = "";
        String message = "";
        String url = "";
        String status = "success";
        String statusText = "成功";
        sendDebugger(actionName, FYJSONUtils.mapToJSON(params), deviceId, message, url, status, statusText);
        logDebugger(actionName, resultInfo.getParams(), deviceId, statusText);
        // Adding result to privacyParams keeps the earlier "first" value. Example:
        // startBeforePrivacy then privacyResult("1") sends first plus result "1" under code 304.
        mController.privacyParams.put("result", resultInfo.getResult());
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.privacyParams);
        mController.report("304", reportParams, ReportUrlConfig.getInstance().getBaseUrl() + "/auth/result");

    }

    /**
     * 发起购买
     */
    public void startPay(FYADPayInfo payInfo) {
        // Fields are checked in the order orderId, amount, goodsId, and the first empty one ends
        // the call with a level-2 trace under id 30004. serverId and playerId are optional.
        if (payInfo == null) {
            String actionName = START_ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "info 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, params, message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:info 不能为空");
            traceInfo.setId("30004");
            traceInfo.setLevel("2");
            traceInfo.setDesc("start_pay");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getOrderId())) {
            String actionName = START_ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "orderId 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, payInfo.getParams(), message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:orderId 不能为空");
            traceInfo.setId("30004");
            traceInfo.setLevel("2");
            traceInfo.setDesc("start_pay");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getAmount())) {
            String actionName = START_ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "amount 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, payInfo.getParams(), "amount 不能为空 不能为空", statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:amount 不能为空");
            traceInfo.setId("30004");
            traceInfo.setLevel("2");
            traceInfo.setDesc("start_pay");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getGoodsId())) {
            String actionName = START_ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "goodsId 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, payInfo.getParams(), message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:goodsId 不能为空");
            traceInfo.setId("30004");
            traceInfo.setLevel("2");
            traceInfo.setDesc("start_pay");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // An empty sandbox becomes "0" on the caller's own FYADPayInfo object, so the caller sees
        // the change after the call.
        if (FYStringUtils.isEmpty(payInfo.getSandbox())) {
            payInfo.setSandbox("0");
        }

        String actionName = START_ACTION_PAY;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", payInfo.getOrderId());
        params.put("amount", payInfo.getAmount());
        params.put("goodsId", payInfo.getGoodsId());
        params.put("sandbox", payInfo.getSandbox());
        params.put("serverId", payInfo.getServerId());
        params.put("playerId", payInfo.getPlayerId());

        String deviceId = "";
        String message = "";
        String url = "";
        String status = "success";
        String statusText = "成功";
        sendDebugger(actionName, FYJSONUtils.mapToJSON(params), deviceId, message, url, status, statusText);
        logDebugger(actionName, payInfo.getParams(), deviceId, statusText);
        // payParams is shared with paySuccess; each call overwrites the same keys, so the map
        // holds only the latest order.
        mController.payParams.put("server_id", payInfo.getServerId());
        mController.payParams.put("player_id", payInfo.getPlayerId());
        mController.payParams.put("order_id", payInfo.getOrderId());
        mController.payParams.put("amount", payInfo.getAmount());
        mController.payParams.put("goods_id", payInfo.getGoodsId());
        mController.payParams.put("sandbox", payInfo.getSandbox());
        // The role id is derived by the controller from serverId and playerId, which may be empty
        // here because neither is checked.
        String roleId = mController.buildRoleId(payInfo.getServerId(), payInfo.getPlayerId());
        mController.payParams.put("role_id", roleId);
        // Merge order is common, then login, then pay, so a key present in more than one map takes
        // the pay value. A purchase made before accountLogin carries whatever loginParams holds at
        // that point.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.loginParams);
        reportParams.putAll(mController.payParams);
        // Code 3000 marks an order creation, as opposed to 3001 for a completed payment.
        mController.report("3000", reportParams, ReportUrlConfig.getInstance().getBaseUrl() + "/pay/create");

        // 上报日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        // The success trace stores the caller's params text as extra rather than a formatted
        // summary.
        traceInfo.setExtra(payInfo.getParams());
        traceInfo.setId("30004");
        traceInfo.setLevel("1");
        traceInfo.setDesc("start_pay");
        traceInfo.setProject("ad");
        traceInfo.setProjectVersion(VERSION);
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * 账号登录
     */
    public void accountLogin(FYADAccountLoginInfo accountInfo) {
        if (accountInfo == null) {
            String actionName = ACTION_ACCOUNT_LOGIN;
            String params = "";
            String deviceId = "";
            String message = "info 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, deviceId, message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:info 不能为空");
            traceInfo.setId("30002");
            traceInfo.setLevel("2");
            traceInfo.setDesc("account_login");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // openId is checked before unionId, and both must be non-empty. A missing unionId writes
        // no FYLogTrace entry, unlike the other two failures.
        if (FYStringUtils.isEmpty(accountInfo.getOpenId())) {
            String actionName = ACTION_ACCOUNT_LOGIN;
            String params = "";
            String deviceId = "";
            String message = "openId 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, accountInfo.getParams(), "openId不能为空", statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:openId 不能为空");
            traceInfo.setId("30002");
            traceInfo.setLevel("2");
            traceInfo.setDesc("account_login");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(accountInfo.getUnionId())) {
            String actionName = ACTION_ACCOUNT_LOGIN;
            String params = "";
            String deviceId = "";
            String message = "unionId 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, accountInfo.getParams(), "unionId不能为空", statusText);
            return;
        }

        String actionName = ACTION_ACCOUNT_LOGIN;
        Map<String, Object> params = new HashMap<>();
        params.put("openId", accountInfo.getOpenId());
        params.put("unionId", accountInfo.getUnionId());
        String deviceId = "";
        String message = "";
        String url = "";
        String status = "success";
        String statusText = "成功";
        sendDebugger(actionName, FYJSONUtils.mapToJSON(params), deviceId, message, url, status, statusText);
        logDebugger(actionName, accountInfo.getParams(), deviceId, statusText);
        // Login values stay in loginParams after this call, so every later startPay and paySuccess
        // report includes open_id, union_id and effect_register.
        mController.loginParams.put("open_id", accountInfo.getOpenId());
        mController.loginParams.put("union_id", accountInfo.getUnionId());

        // Registration status is decided by the controller from the openId; the same result is
        // sent in the report and written into the trace extra.
        String effectRegister = mController.checkEffectRegister(accountInfo.getOpenId());
        mController.loginParams.put("effect_register", effectRegister);
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.loginParams);
        mController.report("302", reportParams, ReportUrlConfig.getInstance().getBaseUrl() + "/user/login");
        // 上报日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setExtra("effectRegister:"+effectRegister+",info:"+accountInfo.getParams());
        traceInfo.setId("30002");
        traceInfo.setLevel("1");
        traceInfo.setDesc("account_login");
        traceInfo.setProject("ad");
        traceInfo.setProjectVersion(VERSION);
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * 支付成功
     */
    public void paySuccess(FYADPayInfo payInfo) {
        // Same checks and defaults as startPay, but failures trace under id 30003 and a passing
        // call reports code 3001 to /pay/success.
        if (payInfo == null) {
            String actionName = ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "info 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, params, message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:info 不能为空");
            traceInfo.setId("30003");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay_success");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getOrderId())) {
            String actionName = ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "orderId 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, payInfo.getParams(), message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:orderId 不能为空");
            traceInfo.setId("30003");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay_success");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getAmount())) {
            String actionName = ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "amount 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, payInfo.getParams(), "amount 不能为空 不能为空", statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:amount 不能为空");
            traceInfo.setId("30003");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay_success");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getGoodsId())) {
            String actionName = ACTION_PAY;
            String params = "";
            String deviceId = "";
            String message = "goodsId 不能为空";
            String url = "";
            String status = "false";
            String statusText = "失败";
            sendDebugger(actionName, params, deviceId, message, url, status, statusText);

            //打印日志
            logDebugger(actionName, payInfo.getParams(), message, statusText);
            // 上报日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setExtra("code:1,message:goodsId 不能为空");
            traceInfo.setId("30003");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay_success");
            traceInfo.setProject("ad");
            traceInfo.setProjectVersion(VERSION);
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getSandbox())) {
            payInfo.setSandbox("0");
        }

        String actionName = ACTION_PAY;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", payInfo.getOrderId());
        params.put("amount", payInfo.getAmount());
        params.put("goodsId", payInfo.getGoodsId());
        params.put("sandbox", payInfo.getSandbox());
        params.put("serverId", payInfo.getServerId());
        params.put("playerId", payInfo.getPlayerId());
        String deviceId = "";
        String message = "";
        String url = "";
        String status = "success";
        String statusText = "成功";
        sendDebugger(actionName, FYJSONUtils.mapToJSON(params), deviceId, message, url, status, statusText);
        logDebugger(actionName, payInfo.getParams(), deviceId, statusText);
        mController.payParams.put("server_id", payInfo.getServerId());
        mController.payParams.put("player_id", payInfo.getPlayerId());
        mController.payParams.put("order_id", payInfo.getOrderId());
        mController.payParams.put("amount", payInfo.getAmount());
        mController.payParams.put("goods_id", payInfo.getGoodsId());
        mController.payParams.put("sandbox", payInfo.getSandbox());
        // role_id is rebuilt from this call's serverId and playerId, replacing any value left by
        // startPay.
        String roleId = mController.buildRoleId(payInfo.getServerId(), payInfo.getPlayerId());
        mController.payParams.put("role_id", roleId);
        mController.payParams.put("sandbox", payInfo.getSandbox());
        // Built like the create-order report: common, then login, then pay values, with later maps
        // winning on shared keys.
        HashMap reportParams = new HashMap<>();
        reportParams.putAll(mController.commonParams);
        reportParams.putAll(mController.loginParams);
        reportParams.putAll(mController.payParams);
        mController.report("3001", reportParams, ReportUrlConfig.getInstance().getBaseUrl() + "/pay/success");

        // 上报日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setExtra(payInfo.getParams());
        traceInfo.setId("30003");
        traceInfo.setLevel("1");
        traceInfo.setDesc("pay_success");
        traceInfo.setProject("ad");
        traceInfo.setProjectVersion(VERSION);
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * Dispatches a bridge call by exact, case-sensitive function name and returns "" on every
     * path, so callers get no success signal. Each branch parses infoJson through getBridgeInfo
     * and returns early when it yields null.
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        String result = "";
        if (FYStringUtils.isEmpty(funcName)) {
            String actionName = "bridgeCallFunc";
            String message = "funcName 不能为空";
            String extra = "";
            logDebuggerUnity(actionName, message, extra);
        } else {
            if ("start".equals(funcName)) {
                JSONObject jsonObject = getBridgeInfo(funcName, infoJson);
                if (jsonObject == null) {
                    return result;
                }
                FYADStartInfo info = new FYADStartInfo();
                //gameVersion	游戏版本，必传
                String gameVersion = jsonObject.optString("gameVersion", "");
                info.setGameVersion(gameVersion);
                String appId = jsonObject.optString("appId", "");
                info.setAppId(appId);
                String appKey = jsonObject.optString("appKey", "");
                info.setAppKey(appKey);
                String channelId = jsonObject.optString("channelId", "");
                info.setChannelId(channelId);
                // Calls go through getInstance, which returns this same singleton, so the state
                // written is the one every other entry point reads.
                FYADReport.getInstance().start(info);
            } else if ("startBeforePrivacy".equals(funcName)) {
                JSONObject jsonObject = getBridgeInfo(funcName, infoJson);
                if (jsonObject == null) {
                    return result;
                }
                FYADStartInfo info = new FYADStartInfo();
                //gameVersion	游戏版本，必传
                String gameVersion = jsonObject.optString("gameVersion", "");
                info.setGameVersion(gameVersion);
                String appId = jsonObject.optString("appId", "");
                info.setAppId(appId);
                String appKey = jsonObject.optString("appKey", "");
                info.setAppKey(appKey);
                String channelId = jsonObject.optString("channelId", "");
                info.setChannelId(channelId);
                FYADReport.getInstance().startBeforePrivacy(info);
            } else if ("privacyResult".equals(funcName)) {
                JSONObject jsonObject = getBridgeInfo(funcName, infoJson);
                if (jsonObject == null) {
                    return result;
                }
                FYADPrivacyResultInfo info = new FYADPrivacyResultInfo();
                // A missing result key becomes "", which privacyResult rejects as empty.
                String privacyResult = jsonObject.optString("result", "");
                info.setResult(privacyResult);
                FYADReport.getInstance().privacyResult(info);
            } else if ("accountLogin".equals(funcName)) {
                JSONObject jsonObject = getBridgeInfo(funcName, infoJson);
                if (jsonObject == null) {
                    return result;
                }
                FYADAccountLoginInfo info = new FYADAccountLoginInfo();
                String openId = jsonObject.optString("openId", "");
                info.setOpenId(openId);
                String unionId = jsonObject.optString("unionId", "");
                info.setUnionId(unionId);
                FYADReport.getInstance().accountLogin(info);
            } else if ("paySuccess".equals(funcName)) {
                JSONObject jsonObject = getBridgeInfo(funcName, infoJson);
                if (jsonObject == null) {
                    return result;
                }
                FYADPayInfo info = new FYADPayInfo();
                String orderId = jsonObject.optString("orderId", "");
                info.setOrderId(orderId);
                String amount = jsonObject.optString("amount", "");
                info.setAmount(amount);
                String goodsId = jsonObject.optString("goodsId", "");
                info.setGoodsId(goodsId);
                // A missing sandbox defaults to "0" here, matching the fallback paySuccess applies
                // to empty values.
                String sandbox = jsonObject.optString("sandbox", "0");
                info.setSandbox(sandbox);
                String serverId = jsonObject.optString("serverId", "");
                info.setServerId(serverId);
                String playerId = jsonObject.optString("playerId", "");
                info.setPlayerId(playerId);
                FYADReport.getInstance().paySuccess(info);
            } else if ("startPay".equals(funcName)) {
                JSONObject jsonObject = getBridgeInfo(funcName, infoJson);
                if (jsonObject == null) {
                    return result;
                }
                FYADPayInfo info = new FYADPayInfo();
                String orderId = jsonObject.optString("orderId", "");
                info.setOrderId(orderId);
                String amount = jsonObject.optString("amount", "");
                info.setAmount(amount);
                String goodsId = jsonObject.optString("goodsId", "");
                info.setGoodsId(goodsId);
                // Built exactly as for paySuccess; only the target method differs, giving code
                // 3000 instead of 3001.
                String sandbox = jsonObject.optString("sandbox", "0");
                info.setSandbox(sandbox);
                String serverId = jsonObject.optString("serverId", "");
                info.setServerId(serverId);
                String playerId = jsonObject.optString("playerId", "");
                info.setPlayerId(playerId);
                FYADReport.getInstance().startPay(info);
            } else if ("registVersion".equals(funcName)) {
                //	String module	模块名，默认填“adreport”
                //	String version	版本号
                //	String language	使用语言，如：Android(Java)、iOS(OC)、Unity(C#)等
                if (FYStringUtils.isEmpty(infoJson)) {
                    String actionName = "registVersion";
                    String message = "infoJson 不能为空";
                    String extra = "";
                    logDebuggerUnity(actionName, message, extra);
                    return result;
                }
                JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(infoJson);
                if (jsonObject == null) {
                    String actionName = "registVersion";
                    String message = "infoJson 格式错误";
                    String extra = "";
                    logDebuggerUnity(actionName, message, extra);
                    return result;
                }

                // An empty or missing module falls back to "adreport"; version and language are
                // passed on as given, and a missing key becomes an empty string.
                String module = jsonObject.optString("module");
                if (FYStringUtils.isEmpty(module)) {
                    module = "adreport";
                }
                String version = jsonObject.optString("version");
                String language = jsonObject.optString("language");
                //版本号
                FYDRegistVersionInfo registVersionInfo = new FYDRegistVersionInfo();
                registVersionInfo.setModule(module);
                registVersionInfo.setVerSion(version);
                registVersionInfo.setLanguage(language);
                FYDebugger.getInstance().registVersion(registVersionInfo);
            } else {
                // An unknown name is only logged; nothing is reported and the result is still "".
                String actionName = "bridgeCallFunc";
                String message = "funcName 不存在:" + funcName;
                String extra = "";
                logDebuggerUnity(actionName, message, extra);
            }
        }
        return result;
    }

    /**
     * Returns null when infoJson is empty or cannot be parsed into a JSONObject, after logging
     * which function failed. A non-null result means parsing succeeded, not that any required key
     * is present.
     */
    private JSONObject getBridgeInfo(String funcName, String infoJson) {
        if (FYStringUtils.isEmpty(infoJson)) {
            String actionName = "bridgeCallFunc";
            String message = "funcName:" + funcName + ">>infoJson 不能为空";
            String extra = "";
            logDebuggerUnity(actionName, message, extra);
            return null;
        }
        JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(infoJson);
        if (jsonObject == null) {
            String actionName = "bridgeCallFunc";
            String message = "funcName:" + funcName + ">>infoJson 格式错误";
            String extra = "";
            logDebuggerUnity(actionName, message, extra);
            return null;
        }
        return jsonObject;
    }

    /**
     * Builds one debugger entry for a call. status is "success" or "false" and statusText carries
     * the matching Chinese text; sdk and module are both fixed to "adreport".
     */
    private void sendDebugger(String method, String params, String deviceId, String message, String url, String status, String statusText) {
        FYDebuggerInfo debuggerInfo = new FYDebuggerInfo();
        debuggerInfo.setSdk("adreport");
        debuggerInfo.setModule("adreport");
        debuggerInfo.setMethod(method);
        debuggerInfo.setParams(params);
        debuggerInfo.setUrl(url);
        debuggerInfo.setStatusText(statusText);
        debuggerInfo.setMessage(message);
        debuggerInfo.setStatus(status);
        mDebugger.send(debuggerInfo);
    }

    private void sendVersionDebugger(FYDebugerVersionInfo info) {
        mDebugger.sendVersion(info);
    }

    /**
     * Empty or null arguments are normalized to "" before the message is built, so the debug line
     * never contains the text "null".
     */
    private void logDebuggerUnity(String method, String message, String extra) {
        if (FYStringUtils.isEmpty(method)) {
            method = "";
        }
        if (FYStringUtils.isEmpty(message)) {
            message = "";
        }
        if (FYStringUtils.isEmpty(extra)) {
            extra = "";
        }
        String module = "adreport";
        FYLog.d("#SDK:" + NAME + ">>" + module + " >>method:" + method + ">>message:" + message + "extra:");
    }

    /**
     * Writes the call to the debugger's log with the current date from FYTimeUtils and mirrors a
     * short line to FYLog. Note that sdk here is NAME, while sendDebugger uses "adreport".
     */
    private void logDebugger(String method, String params, String message, String status) {
        String module = "adreport";
        FYDebuggerLogInfo debuggerLogInfo = new FYDebuggerLogInfo();
        debuggerLogInfo.setSdk(NAME);
        debuggerLogInfo.setModule(module);
        debuggerLogInfo.setMethod(method);
        debuggerLogInfo.setMessage(message);
        debuggerLogInfo.setStatus(status);
        debuggerLogInfo.setParams(params);
        debuggerLogInfo.setTime(FYTimeUtils.getDate());
        mDebugger.log(debuggerLogInfo);
        FYLog.d("SDK:" + NAME + ">>" + module + " >>method:" + method + ">>message:" + message);
    }

    /**
     * Describes the module to the debugger: its key "adreport", VERSION, a display name and the
     * six public actions with their Chinese labels.
     */
    private void registerDebugerModule() {
        FYDRegistModuleInfo adreport = new FYDRegistModuleInfo();
        adreport.setModule("adreport");
        adreport.setVersion(VERSION);
        adreport.setModuleName("广告监测SDK");
        ArrayList<FYDMethodInfo> adreportList = new ArrayList<>();
        FYDMethodInfo startBeforePrivacyInfo = new FYDMethodInfo();
        startBeforePrivacyInfo.setMethod("startBeforePrivacy");
        startBeforePrivacyInfo.setMethodName("隐私授权前启动");
        adreportList.add(startBeforePrivacyInfo);
        FYDMethodInfo privacyResultInfo = new FYDMethodInfo();
        privacyResultInfo.setMethod("privacyResult");
        privacyResultInfo.setMethodName("授权结果");
        adreportList.add(privacyResultInfo);
        FYDMethodInfo startInfo = new FYDMethodInfo();
        startInfo.setMethod("start");
        startInfo.setMethodName("启动应用");
        adreportList.add(startInfo);
        FYDMethodInfo accountLoginInfo = new FYDMethodInfo();
        accountLoginInfo.setMethod("accountLogin");
        accountLoginInfo.setMethodName("账号登录");
        adreportList.add(accountLoginInfo);
        FYDMethodInfo startPayInfo = new FYDMethodInfo();
        startPayInfo.setMethod("startPay");
        startPayInfo.setMethodName("发起购买");
        adreportList.add(startPayInfo);
        // The list is handed over before paySuccess is appended and then set again, so the
        // registered module lists all six methods when registModule runs.
        adreport.setMethods(adreportList);
        FYDMethodInfo paySuccessInfo = new FYDMethodInfo();
        paySuccessInfo.setMethod("paySuccess");
        paySuccessInfo.setMethodName("购买成功");
        adreportList.add(paySuccessInfo);
        adreport.setMethods(adreportList);
        mDebugger.registModule(adreport);
    }

    /**
     * Returns the module name constant used in log lines and as the sdk field of debugger log
     * entries.
     */
    public String name() {
        return NAME;
    }

    /**
     * Returns the public version string sent to the debugger and stamped on every trace as the
     * project version.
     */
    public String version() {
        return VERSION;
    }
}
