/*
 * Connects a game to the anti-addiction SDK through one lazily created singleton. Its public entry
 * points (doInit, realName, antiAddiction, limitPay, isTimeOut) check their input and record each
 * call with the debugger and an FYLogTrace report. They then hand the work to the shared
 * AddictionManager, RealNameManager, PayLimitManager, FYANServerConfigManager and
 * AntiAddictionApi. Results reach the game only through the listener that doInit stores in
 * FYAntiAddictionListenerHolder, so doInit must run first: it also starts the timer and loads the
 * server config that the later checks read. The bridge methods let a Unity-side caller reach the
 * same entry points with JSON strings and a single string-keyed callback.
 */
package com.brivania.antiaddiction;

import com.brivania.antiaddiction.api.AntiAddictionApi;
import com.brivania.antiaddiction.dialog.FYANAntiTimeDialog;
import com.brivania.antiaddiction.listener.FYAntiAddictionBridgeCallback;
import com.brivania.antiaddiction.listener.FYAntiAddictionListener;
import com.brivania.antiaddiction.listener.FYAntiAddictionListenerHolder;
import com.brivania.antiaddiction.manager.AddictionManager;
import com.brivania.antiaddiction.manager.FYANServerConfigManager;
import com.brivania.antiaddiction.manager.PayLimitCallback;
import com.brivania.antiaddiction.manager.PayLimitManager;
import com.brivania.antiaddiction.manager.RealNameCallback;
import com.brivania.antiaddiction.manager.RealNameManager;
import com.brivania.antiaddiction.model.FYANAntiAddictionInfo;
import com.brivania.antiaddiction.model.FYANLimitPayInfo;
import com.brivania.antiaddiction.model.FYANRealNameInfo;
import com.brivania.antiaddiction.model.FYANResponse;
import com.brivania.antiaddiction.model.FYANUser;
import com.brivania.antiaddiction.util.TimeFormatter;
import com.brivania.core.base.FYAPP;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDMethodInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 此类是链接防沉迷SDK与游戏的纽带
 */
public class FYAntiAddiction {

    /**
     * Returned by name() and put at the start of every FYLog.d line this class writes.
     */
    public static final String NAME = "FYAntiAddiction";

    /**
     * Sent as projectVersion in every trace report, and given to the debugger both at module
     * registration in the constructor and at version registration in doInit.
     */
    public static final String VERSION = "3.3.39";
    public static final String INTERNAL_VERSION = "10124";
    /**
     * Created on the first getInstance call; the bridge methods also go through getInstance, so
     * Java and Unity callers share one object.
     */
    private static FYAntiAddiction instance;
    private FYAntiAddictionListener listener;
    private boolean isDev;
    private Map devURLMap;
    /**
     * Shared AddictionManager singleton. Its state decides what antiAddiction and getTips do,
     * doInit starts its timer, isTimeOut calls checkTimeOut on it, and onStart/onStop set its
     * isStopped flag.
     */
    private AddictionManager mAddictionManager = AddictionManager.getInstance();
    private FYDebugger debugger;
    /**
     * Belongs to this facade. realName writes realNameInfo and userCache on it and passes it into
     * RealNameCallback, so server replies act on this same object.
     */
    private RealNameManager realNameManager;

    /**
     * Registers the debugger module here, so the debugger has the method list before any entry
     * point sends an entry. Because getInstance builds the object once, this registration also
     * happens only once.
     */
    private FYAntiAddiction() {
        realNameManager = new RealNameManager();
        debugger = FYDebugger.getInstance();
        // registerDebugerModule
        registerDebugerModule();
    }

    public String name() {
        return NAME;
    }

    public String version() {
        return VERSION;
    }

    /**
     * The constructor runs only on the first call, which fixes the debugger registration and the
     * RealNameManager for the rest of the process.
     */
    public static FYAntiAddiction getInstance() {
        if (instance == null) {
            instance = new FYAntiAddiction();
        }
        return instance;
    }

    /**
     * 初始化接口
     *
     * @param listener 防沉迷回调接口
     */
    public void doInit(FYAntiAddictionListener listener) {
        // A null listener leaves the SDK uninitialised. The failure is reported to the debugger
        // and as a level "2" trace with code "1", and the method returns before the config fetch
        // or the timer start.
        if (listener == null) {
            String errorMessage = "listener 不能为空";
            sendDebugger("doInit", "", errorMessage, "fail", "失败");
            logDebugger("doInit", "", errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11001");
            logTraceInfo.setDesc("init");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("message", "初始化失败");
            extraMap.put("errorMessage", errorMessage);
            extraMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(extraMap)));
            logTraceInfo.setProject("anti");
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        // On the success path the listener is stored before anything else, so callbacks triggered
        // by the later steps already have somewhere to go.
        sendDebugger("doInit", "", "", "success", "成功");
        logDebugger("doInit", "", "", "成功");
        // Every callback in this class reads the listener from the holder at the moment it fires,
        // so a second doInit replaces the listener for all later results.
        FYAntiAddictionListenerHolder.getInstence().setListener(listener);
        // Loads the server-side switches, time window and messages. limitPay and getTips read
        // these values later through the same FYANServerConfigManager singleton.
        FYANServerConfigManager.getInstance().configFromServer();
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11001");
        logTraceInfo.setDesc("init");
        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("message", "防沉迷初始化");
        extraMap.put("code", "0");
        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(extraMap)));
        logTraceInfo.setProject("anti");
        FYLogTrace.getInstance().report(logTraceInfo);
        // Registers this module's version and language with the debugger. The Unity bridge can
        // register other modules the same way through its registVersion function.
        FYDRegistVersionInfo registVersionInfo = new FYDRegistVersionInfo();
        registVersionInfo.setModule("antiaddiction");
        registVersionInfo.setVerSion(FYAntiAddiction.VERSION);
        registVersionInfo.setLanguage("Android(Java)");
        FYDebugger.getInstance().registVersion(registVersionInfo);
        FYLog.d("防沉迷SDK>>计时器启动");
        // Starts the shared AddictionManager timer last, after the listener and config request are
        // in place.
        mAddictionManager.timer.start();
    }

    /**
     * 实名认证
     */
    public void realName(final FYANRealNameInfo realNameInfo) {
        // Validation runs in a fixed order: info, openId, unionId, identityAge, identityBirthday,
        // then scene. The first failure is reported to the debugger and sent to the game through
        // realNameCallBack with status -1, and nothing further happens.
        if (realNameInfo == null) {
            sendDebugger("realName", "", "info 不能为空", "fail", "失败");
            logDebugger("realName", "", "info 不能为空", "失败");
            realNameCallBack(realNameInfo, "info 不能为空");
            return;
        }
        if (FYStringUtils.isEmpty(realNameInfo.getOpenId())) {
            sendDebugger("realName", "", "openId 不能为空", "fail", "失败");
            logDebugger("realName", realNameInfo.getParams(), "openId 不能为空", "失败");
            realNameCallBack(realNameInfo, "openId 不能为空");
            return;
        }
        if (FYStringUtils.isEmpty(realNameInfo.getUnionId())) {
            sendDebugger("realName", "", "unionId 不能为空", "fail", "失败");
            logDebugger("realName", realNameInfo.getParams(), "unionId 不能为空", "失败");
            realNameCallBack(realNameInfo, "unionId 不能为空");
            return;
        }
        // identityAge is optional. When it is given it must pass FYStringUtils.isInteger, so an
        // empty age passes this check but "abc" fails.
        if (!FYStringUtils.isEmpty(realNameInfo.getIdentityAge()) && !FYStringUtils.isInteger(realNameInfo.getIdentityAge())) {
            sendDebugger("realName", "", "identityAge 必须为整数", "fail", "失败");
            logDebugger("realName", realNameInfo.getParams(), "identityAge 必须为整数", "失败");
            realNameCallBack(realNameInfo, "identityAge 必须为整数");
            return;
        }
        if (!FYStringUtils.isEmpty(realNameInfo.getIdentityBirthday())) {
            // The pattern checks only the digit layout: "2008-01-05" and even "2008-13-45" match,
            // while "2008-1-5" does not. It never checks that the date exists in the calendar.
            String regex = "^[0-9]{4}-[0-9]{2}-[0-9]{2}$";
            String date = realNameInfo.getIdentityBirthday();
            if (FYStringUtils.isEmpty(date) || !Pattern.compile(regex).matcher(date).matches()) {
                sendDebugger("realName", "", "identityBirthday 必须是YYYY-MM-DD格式", "fail", "失败");
                logDebugger("realName", realNameInfo.getParams(), "identityBirthday 必须是YYYY-MM-DD格式", "失败");
                realNameCallBack(realNameInfo, "必须是YYYY-MM-DD格式");
                return;
            }
        }
        if (FYStringUtils.isEmpty(realNameInfo.getScene())) {
            sendDebugger("realName", "", "scene 不能为空", "fail", "失败");
            logDebugger("realName", realNameInfo.getParams(), "scene 不能为空", "失败");
            realNameCallBack(realNameInfo, "scene 不能为空");
            return;
        }
        // Reaching here means every check passed, so success is logged with the full params before
        // the info is handled.
        sendDebugger("realName", realNameInfo.getParams(), "", "success", "成功");
        logDebugger("realName", realNameInfo.getParams(), "", "成功");
        if (realNameInfo == null) {
            realNameManager.notifyResult(false, "info为空");
        } else {
            // The info is stored on the manager before the branch, so whichever path follows works
            // on the manager holding this request.
            realNameManager.realNameInfo = realNameInfo;
            if (realNameInfo == null) {
                realNameManager.notifyResult(false, "info为空");
            } else if (FYStringUtils.isEmpty(realNameInfo.getIdentityAge())
                    && FYStringUtils.isEmpty(realNameInfo.getIdentityBirthday())) {
                // no age and no birthday given: treat the user as adult
                FYLogTraceInfo noInfoTrace = new FYLogTraceInfo();
                noInfoTrace.setProject("anti");
                noInfoTrace.setProjectVersion(VERSION);
                noInfoTrace.setDesc("set_realname");
                noInfoTrace.setLevel("1");
                noInfoTrace.setId("11011");
                noInfoTrace.setOpenId(realNameInfo.getOpenId());
                noInfoTrace.setExtra("code:1,message:没有获取到实名信息");
                FYLogTrace.getInstance().report(noInfoTrace);
                // With neither age nor birthday there is no server call. An adult user is saved
                // for this openId and notifyResult reports true, so later pay checks on that
                // cached user see an adult.
                FYANUser user = FYANUser.createAdultUser(realNameInfo.getOpenId());
                realNameManager.userCache.saveUser(user);
                realNameManager.notifyResult(true, "没有获取到实名信息");
            } else {
                // When an age or birthday was given, the info goes to the server. RealNameCallback
                // gets both the manager and the info so it can update the cache and notify the
                // game from the reply.
                AntiAddictionApi.getInstance().addRealName(realNameInfo, new RealNameCallback(realNameManager, realNameInfo));
            }
        }
        // Trace 11002 is sent once for every call that passed validation, whichever branch ran,
        // with the raw params placed under the errorMessage key.
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11002");
        logTraceInfo.setDesc("realname");
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("anti");
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("message", "防沉迷实名");
        logTraceMap.put("errorMessage", realNameInfo.getParams());
        logTraceMap.put("code", "0");
        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
        FYLogTrace.getInstance().report(logTraceInfo);
    }

    /**
     * 防沉迷弹窗
     */
    public void antiAddiction(FYANAntiAddictionInfo info) {
        // A null info or empty scene produces no listener callback at all. Only the debugger and a
        // level "2" trace record the failure, so the game gets no answer for that call.
        if (info == null) {
            sendDebugger("antiAddiction", "", "info 不能为空", "fail", "失败");
            logDebugger("antiAddiction", "", "info 不能为空", "失败");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11003");
            logTraceInfo.setDesc("anti_addiction");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "防沉迷");
            logTraceMap.put("errorMessage", "info 不能为空");
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));

            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getScene())) {
            sendDebugger("antiAddiction", "", "scene 不能为空", "fail", "失败");
            logDebugger("antiAddiction", info.getParams(), "scene 不能为空", "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11003");
            logTraceInfo.setDesc("anti_addiction");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "防沉迷");
            logTraceMap.put("errorMessage", "scene 不能为空");
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        sendDebugger("antiAddiction", info.getParams(), "", "success", "成功");
        logDebugger("antiAddiction", info.getParams(), "", "成功");
        // Any AddictionManager state other than STATE_NORMAL blocks play: a dialog is shown and
        // the game hears back only when the player leaves through it. In the normal state the game
        // is told at once to continue.
        if (mAddictionManager.getState() != AddictionManager.STATE_NORMAL) {
            // show anti time dialog
            String tips = getTips();
            FYANAntiTimeDialog dialog = new FYANAntiTimeDialog();
            dialog.title = "健康提示";
            dialog.content = tips;
            // The dialog's exit action is the only way this branch reaches the game, and it sends
            // status -1.
            dialog.exitCallback = new FYANAntiTimeDialog.ExitCallback() {
                @Override
                public void onExit() {
                    FYANResponse response = new FYANResponse();
                    response.setStatus(-1);
                    response.setMessage("退出游戏");
                    // With no listener registered, the exit is not delivered, logged or traced.
                    if (FYAntiAddictionListenerHolder.getInstence().getListener() != null) {
                        FYAntiAddictionListenerHolder.getInstence().getListener().fyanAntiAddictionCallback(response);
                        logDebugger("FYANAntiAddictionCallback", response.toJSON(), "", response.getMessage());
                        sendDebugger("FYANAntiAddictionCallback", response.toJSON(), "", "success", response.getMessage());
                        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
                        logTraceInfo.setLevel("1");
                        logTraceInfo.setId("11006");
                        logTraceInfo.setDesc("anti_addiction_callback");
                        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
                        logTraceInfo.setProject("anti");
                        Map<String, String> logTraceMap = new HashMap<>();
                        logTraceMap.put("message", "防沉迷");
                        logTraceMap.put("errorMessage", "退出游戏");
                        logTraceMap.put("code", "1");
                        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
                        FYLogTrace.getInstance().report(logTraceInfo);
                    }
                }
            };
            // The dialog goes onto the framework FragmentManager of whatever activity FYAPP
            // reports as top, so this call needs an activity in the foreground.
            dialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
        } else {
            // set continue
            FYANResponse response = new FYANResponse();
            response.setStatus(0);
            response.setMessage("继续游戏");
            if (FYAntiAddictionListenerHolder.getInstence().getListener() != null) {
                FYAntiAddictionListenerHolder.getInstence().getListener().fyanAntiAddictionCallback(response);
                logDebugger("FYANAntiAddictionCallback", response.toJSON(), "", response.getMessage());
                sendDebugger("FYANAntiAddictionCallback", response.toJSON(), "", "success", response.getMessage());
                FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
                logTraceInfo.setLevel("1");
                logTraceInfo.setId("11006");
                logTraceInfo.setDesc("anti_addiction_callback");
                logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
                logTraceInfo.setProject("anti");
                Map<String, String> logTraceMap = new HashMap<>();
                logTraceMap.put("message", "防沉迷");
                logTraceMap.put("errorMessage", "继续游戏");
                logTraceMap.put("code", "1");
                logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
                FYLogTrace.getInstance().report(logTraceInfo);
            }
        }
        // Trace 11003 is sent for every validated call after either branch; its extra is the raw
        // params string rather than a JSON map.
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11003");
        logTraceInfo.setDesc("anti_addiction");
        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
        logTraceInfo.setProject("anti");
        logTraceInfo.setExtra(info.getParams());
        FYLogTrace.getInstance().report(logTraceInfo);

    }

    /**
     * 充值限制
     */
    public void limitPay(FYANLimitPayInfo info) {
        // Six checks run in order: info present; playerId, serverId, openId and amount non-empty;
        // amount passing isInteger. A failure gives no listener callback, only a debugger entry
        // and a level "2" trace with code "1".
        if (info == null) {
            String errorMessage = "info 不能为空";
            sendDebugger("limitPay", "", errorMessage, "fail", "失败");
            logDebugger("limitPay", "", errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11005");
            logTraceInfo.setDesc("limit_pay");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "限制支付");
            logTraceMap.put("errorMessage", errorMessage);
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getPlayerId())) {
            String errorMessage = "playerId 不能为空";
            sendDebugger("limitPay", "", errorMessage, "fail", "失败");
            logDebugger("limitPay", info.getParams(), errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11005");
            logTraceInfo.setDesc("limit_pay");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "限制支付");
            logTraceMap.put("errorMessage", errorMessage);
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            String errorMessage = "serverId 不能为空";
            sendDebugger("limitPay", "", errorMessage, "fail", "失败");
            logDebugger("limitPay", info.getParams(), errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11005");
            logTraceInfo.setDesc("limit_pay");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "限制支付");
            logTraceMap.put("errorMessage", errorMessage);
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getOpenId())) {
            String errorMessage = "openId 不能为空";
            sendDebugger("limitPay", "", errorMessage, "fail", "失败");
            logDebugger("limitPay", info.getParams(), errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11005");
            logTraceInfo.setDesc("limit_pay");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "限制支付");
            logTraceMap.put("errorMessage", errorMessage);
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        if (FYStringUtils.isEmpty(info.getAmount())) {
            String errorMessage = "amount 不能为空";
            sendDebugger("limitPay", "", errorMessage, "fail", "失败");
            logDebugger("limitPay", info.getParams(), errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11005");
            logTraceInfo.setDesc("limit_pay");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "限制支付");
            logTraceMap.put("errorMessage", errorMessage);
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        if (!FYStringUtils.isInteger(info.getAmount())) {
            String errorMessage = "amount 必须为正整数";
            sendDebugger("limitPay", "", errorMessage, "fail", "失败");
            logDebugger("limitPay", info.getParams(), errorMessage, "失败");
            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setLevel("2");
            logTraceInfo.setId("11005");
            logTraceInfo.setDesc("limit_pay");
            logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
            logTraceInfo.setProject("anti");
            Map<String, String> logTraceMap = new HashMap<>();
            logTraceMap.put("message", "限制支付");
            logTraceMap.put("errorMessage", errorMessage);
            logTraceMap.put("code", "1");
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(logTraceMap)));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }
        // The success trace and debugger entries are written before the limit is decided, so they
        // show only that the input was accepted.
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11005");
        logTraceInfo.setDesc("limit_pay");
        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
        logTraceInfo.setProject("anti");
        logTraceInfo.setExtra(info.getParams());
        FYLogTrace.getInstance().report(logTraceInfo);
        sendDebugger("limitPay", info.getParams(), "", "success", "成功");
        logDebugger("limitPay", info.getParams(), "", "成功");
        // PayLimitManager keeps one static instance, created here on first use and reused by every
        // later limitPay call.
        if (PayLimitManager.instance == null) {
            PayLimitManager.instance = new PayLimitManager();
        }
        PayLimitManager payLimitManager = PayLimitManager.instance;
        if (info != null) {
            // no limit when the switches are off or the user is unknown, adult or white-listed
            if (!FYANServerConfigManager.getInstance().isAntiAddiction()) {
                // The overall anti-addiction switch is checked first, so when it is off the
                // pay-limit switch is never read. Every early exit below calls limitPayCallback
                // with 0.
                PayLimitManager.limitPayCallback(info, 0);
                return;
            }
            if (!FYANServerConfigManager.getInstance().isPayLimit()) {
                PayLimitManager.limitPayCallback(info, 0);
                return;
            }
            // Until a user is held in this manager's userCache, every request is answered with 0
            // and never reaches the server.
            if (payLimitManager.userCache.user == null) {
                PayLimitManager.limitPayCallback(info, 0);
                return;
            }
            if (payLimitManager.userCache.user.isAdult()) {
                PayLimitManager.limitPayCallback(info, 0);
                return;
            }
            if (payLimitManager.userCache.user.isWhiteList()) {
                PayLimitManager.limitPayCallback(info, 0);
                return;
            }
            // Only a known minor who is not white-listed gets this far. The server is asked for
            // the accumulated amount, and PayLimitCallback builds the answer from that reply.
            AntiAddictionApi.getInstance().getCountAmount(info, new PayLimitCallback(payLimitManager, info));
        }
    }

    /**
     * 防沉迷时间检查
     */
    public void isTimeOut() {
        // Takes no input, so it always reports success. The actual check happens in
        // AddictionManager.checkTimeOut, and nothing is returned to the caller here.
        sendDebugger("isTimeOut", "", "", "success", "成功");
        logDebugger("isTimeOut", "", "", "成功");
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11004");
        logTraceInfo.setDesc("is_time_out");
        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
        logTraceInfo.setProject("anti");
        FYLogTrace.getInstance().report(logTraceInfo);
        mAddictionManager.checkTimeOut();
    }

    /**
     * 是否开发
     */
    @Deprecated
    public void setDev(boolean dev) {
        this.isDev = dev;
    }

    /**
     * 设置开发环境URL MAP
     */
    @Deprecated
    public void setDevURLMap(Map devURLMap) {
        this.devURLMap = devURLMap;
    }

    /**
     * 游戏启动
     */
    public void onStart() {
        // onStart and onStop only flip isStopped on the shared AddictionManager; that manager
        // decides how the flag affects timing.
        FYLog.d("SDK:" + name() + ">>antiaddiction >>method:" + "onStart");
        mAddictionManager.isStopped = false;
    }

    /**
     * 游戏关闭
     */
    public void onStop() {
        FYLog.d("SDK:" + name() + ">>antiaddiction >>method:" + "onStop");
        mAddictionManager.isStopped = true;
    }

    // --- debugger function start
    private void sendDebugger(String method, String params, String message, String status, String statusText) {
        // Builds one debugger entry. status carries the "success"/"fail" key, and statusText
        // carries the text shown with it.
        FYDebuggerInfo debuggerInfo = new FYDebuggerInfo();
        debuggerInfo.setSdk("combine");
        debuggerInfo.setModule("antiaddiction");
        debuggerInfo.setMethod(method);
        debuggerInfo.setParams(params);
        debuggerInfo.setUrl("");
        debuggerInfo.setMessage(message);
        debuggerInfo.setStatus(status);
        debuggerInfo.setStatusText(statusText);
        debugger.send(debuggerInfo);
    }

    private void sendVersionDebugger(String module, String version) {
        FYDebugerVersionInfo debugerVersionInfo = new FYDebugerVersionInfo();
        debugerVersionInfo.setModule(module);
        debugerVersionInfo.setVerSion(version);
        debugger.sendVersion(debugerVersionInfo);
    }

    /**
     * Writes a timestamped structured log to the debugger and mirrors method and message to
     * FYLog.d. Entry points call it alongside sendDebugger, but with a different sdk label.
     */
    private void logDebugger(String method, String params, String message, String status) {
        FYDebuggerLogInfo logInfo = new FYDebuggerLogInfo();
        logInfo.setSdk("FYAntiAddiction");
        logInfo.setModule("antiaddiction");
        logInfo.setMethod(method);
        logInfo.setMessage(message);
        logInfo.setStatus(status);
        logInfo.setParams(params);
        logInfo.setTime(FYTimeUtils.getDate());
        debugger.log(logInfo);
        FYLog.d("SDK:" + name() + ">>antiaddiction >>method:" + method + ">>message:" + message);
    }

    /**
     * Used by the bridge to reject a call before it reaches an entry point. It writes only to
     * FYLog, so such rejects never show up in the debugger or in trace reports.
     */
    private void logDebuggerUnity(String method, String message) {
        FYLog.d("SDK:" + name() + "antiaddiction>>method:" + method + ">>message:" + message);
    }

    /**
     * The method names registered here are the same strings passed as method to
     * sendDebugger/logDebugger, and the callback names are the ones used when callbacks are logged
     * and forwarded over the bridge. Renaming one side breaks that match.
     */
    private void registerDebugerModule() {
        FYDRegistModuleInfo registModuleInfo = new FYDRegistModuleInfo();
        registModuleInfo.setModule("antiaddiction");
        registModuleInfo.setVersion(VERSION);
        registModuleInfo.setModuleName("防沉迷SDK");
        ArrayList<FYDMethodInfo> methods = new ArrayList<>();
        FYDMethodInfo info1 = new FYDMethodInfo();
        info1.setMethod("doInit");
        info1.setMethodName("初始化");

        FYDMethodInfo info2 = new FYDMethodInfo();
        info2.setMethod("realName");
        info2.setMethodName("接收实名认证信息");

        FYDMethodInfo info3 = new FYDMethodInfo();
        info3.setMethod("antiAddiction");
        info3.setMethodName("防沉迷弹窗");

        FYDMethodInfo info4 = new FYDMethodInfo();
        info4.setMethod("isTimeOut");
        info4.setMethodName("是否到防沉迷时间");

        FYDMethodInfo info5 = new FYDMethodInfo();
        info5.setMethod("limitPay");
        info5.setMethodName("限制充值");

        methods.add(info1);
        methods.add(info2);
        methods.add(info3);
        methods.add(info4);
        methods.add(info5);
        registModuleInfo.setMethods(methods);

        ArrayList<FYDMethodInfo> callbackMethods = new ArrayList<>();
        FYDMethodInfo infoCB1 = new FYDMethodInfo();
        infoCB1.setMethod("FYANRealNameCallback");
        infoCB1.setMethodName("接收实名认证信息回调");

        FYDMethodInfo infoCB2 = new FYDMethodInfo();
        infoCB2.setMethod("FYANAntiAddictionCallback");
        infoCB2.setMethodName("防沉迷回调");

        FYDMethodInfo infoCB3 = new FYDMethodInfo();
        infoCB3.setMethod("FYANTimeOutCallback");
        infoCB3.setMethodName("是否到防沉迷时间回调");

        FYDMethodInfo infoCB4 = new FYDMethodInfo();
        infoCB4.setMethod("FYANLimitPayCallback");
        infoCB4.setMethodName("支付限制回调");

        callbackMethods.add(infoCB1);
        callbackMethods.add(infoCB2);
        callbackMethods.add(infoCB3);
        callbackMethods.add(infoCB4);

        registModuleInfo.setCallbackMethods(callbackMethods);
        debugger.registModule(registModuleInfo);
    }
    // --- debugger function end

    // --- internal method start
    private String getTips() {
        // The window bounds are read every time, so the text follows the latest server config.
        // They are in seconds and are multiplied by 1000 below before formatting as HH:mm.
        long startTime = FYANServerConfigManager.getInstance().getMinTime();
        long endTime = FYANServerConfigManager.getInstance().getMaxTime();
        String gameTime = "";
        if (mAddictionManager.getState() == AddictionManager.STATE_GAME_DURATION) {
            // show game time limited
            int gameDuration = FYANServerConfigManager.getInstance().getGameDuration();
            // The duration is in seconds and is shown in hours with at most two decimals: 5400
            // becomes "1.5", 3600 becomes "1", 5000 (1.3889) becomes "1.39". The result replaces
            // the {限时} placeholder in the server message.
            float number = gameDuration / 3600.0f;
            DecimalFormat df = new DecimalFormat("###.##");
            String hour = df.format(number);
            gameTime = FYANServerConfigManager.getInstance().getGameDurationMsg().replace("{限时}", hour);
        } else {
            // If either bound is 0, the fixed 08:00～22:00 window is put into the server's section
            // message instead of the configured times.
            if (startTime == 0 || endTime == 0) {
                // default 8~22
                gameTime = "08:00～22:00";
                gameTime = FYANServerConfigManager.getInstance().getmGameSectionMsg().replace("{可玩时段}", gameTime);
            } else {
                String minTime = TimeFormatter.format(startTime * 1000L, "HH:mm");
                String maxTime = TimeFormatter.format(endTime * 1000L, "HH:mm");
                gameTime = minTime + "～" + maxTime;
                gameTime = FYANServerConfigManager.getInstance().getmGameSectionMsg().replace("{可玩时段}", gameTime);
            }
        }
        return gameTime;
    }

    /**
     * Used here only for input failures, so the status is always -1. The trace is still sent when
     * no listener is set, but the debugger entries are only written after an actual delivery.
     */
    private void realNameCallBack(FYANRealNameInfo info, String errorMsg) {
        FYANResponse response = new FYANResponse();
        response.setStatus(-1);
        response.setMessage(FYStringUtils.clearNull(errorMsg));
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProject("anti");
        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
        logTraceInfo.setDesc("set_realname_callback");
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11017");
        // info is null when the very first realName check fails, so the trace falls back to an
        // empty openId.
        if (info != null) {
            logTraceInfo.setOpenId(info.getOpenId());
        } else {
            logTraceInfo.setOpenId("");
        }
        Map<String, String> extraM = new HashMap<>();
        extraM.put("message", "实名回调");
        extraM.put("errorMessage", errorMsg);
        extraM.put("response", response.toJSON());
        extraM.put("code", "0");
        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(extraM)));
        FYLogTrace.getInstance().report(logTraceInfo);
        if (FYAntiAddictionListenerHolder.getInstence().getListener() != null) {
            FYAntiAddictionListenerHolder.getInstence().getListener().fyanRealNameCallback(response);
            logDebugger("FYANRealNameCallback", response.toJSON(), "", response.getMessage());
            sendDebugger("FYANRealNameCallback", response.toJSON(), "", "success", response.getMessage());
        }
    }
    // --- internal method end

    // --- unity3d bridge method start

    public String bridgeDoInit(String json, final FYAntiAddictionBridgeCallback callback) {
        // Without a callback nothing is initialised, and the empty string is the only result.
        // Otherwise each listener method forwards its response as JSON under a fixed name that
        // matches the callback names registered with the debugger.
        if (callback == null) {
            logDebuggerUnity("bridgeDoInit", "bridgeCallback 不能为空");
            return "";
        }
        FYAntiAddiction.getInstance().doInit(new FYAntiAddictionListener() {
            @Override
            public void fyanAntiAddictionCallback(FYANResponse response) {
                callback.callback("FYANAntiAddictionCallback", response.toJSON());
            }

            @Override
            public void fyanTimeOutCallback(FYANResponse response) {
                callback.callback("FYANTimeOutCallback", response.toJSON());
            }

            @Override
            public void fyanLimitPayCallback(FYANResponse response) {
                callback.callback("FYANLimitPayCallback", response.toJSON());
            }

            @Override
            public void fyanRealNameCallback(FYANResponse response) {
                callback.callback("FYANRealNameCallback", response.toJSON());
            }
        });
        return "";
    }

    /**
     * Dispatches on funcName and always returns an empty string. Missing or malformed JSON is only
     * logged through logDebuggerUnity, and the caller gets no callback for it.
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        if (FYStringUtils.isEmpty(funcName)) {
            logDebuggerUnity("bridgeCallFunc", "funcName 不能为空");
            return "";
        }
        // doInit cannot be served here because it needs the callback object that bridgeDoInit
        // takes, so this branch only logs.
        if ("doInit".equals(funcName)) {
            logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>请使用 bridgeDoInit");
        } else if ("realName".equals(funcName)) {
            if (FYStringUtils.isEmpty(infoJson)) {
                logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 不能为空");
                return "";
            }
            // optString gives an empty string for absent keys, so a missing field reaches realName
            // as empty. realName's checks then reject it and call back with status -1.
            JSONObject infoJSON = FYJSONUtils.jsonToJSONObject(infoJson);
            if (infoJSON == null) {
                logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 格式错误");
                return "";
            }
            FYANRealNameInfo realNameInfo = new FYANRealNameInfo();
            realNameInfo.setUnionId(infoJSON.optString("unionId"));
            realNameInfo.setOpenId(infoJSON.optString("openId"));
            realNameInfo.setIdentityBirthday(infoJSON.optString("identityBirthday"));
            realNameInfo.setIdentityAge(infoJSON.optString("identityAge"));
            realNameInfo.setScene(infoJSON.optString("scene"));
            FYAntiAddiction.getInstance().realName(realNameInfo);
        } else if ("antiAddiction".equals(funcName)) {
            // Only scene is read for this function, and the empty-string check used by the other
            // branches is not applied before parsing.
            JSONObject infoJSON = FYJSONUtils.jsonToJSONObject(infoJson);
            if (infoJSON == null) {
                logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 格式错误");
                return "";
            }
            FYANAntiAddictionInfo info = new FYANAntiAddictionInfo();
            info.setScene(infoJSON.optString("scene"));
            FYAntiAddiction.getInstance().antiAddiction(info);
        } else if ("isTimeOut".equals(funcName)) {
            // isTimeOut takes no parameters, so infoJson is ignored.
            FYAntiAddiction.getInstance().isTimeOut();
        } else if ("limitPay".equals(funcName)) {
            if (FYStringUtils.isEmpty(infoJson)) {
                logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 不能为空");
                return "";
            }
            JSONObject infoJSON = FYJSONUtils.jsonToJSONObject(infoJson);
            if (infoJSON == null) {
                logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 格式错误");
                return "";
            }
            // uuid and extra are copied across even though limitPay does not check them; the other
            // four fields are checked inside limitPay.
            FYANLimitPayInfo info = new FYANLimitPayInfo();
            info.setUuid(infoJSON.optString("uuid"));
            info.setOpenId(infoJSON.optString("openId"));
            info.setPlayerId(infoJSON.optString("playerId"));
            info.setServerId(infoJSON.optString("serverId"));
            info.setAmount(infoJSON.optString("amount"));
            info.setExtra(infoJSON.optString("extra"));
            FYAntiAddiction.getInstance().limitPay(info);
        } else if ("registVersion".equals(funcName)) {
            if (FYStringUtils.isEmpty(infoJson)) {
                logDebuggerUnity("registVersion", "infoJson 不能为空");
                return "";
            }
            JSONObject infoJSON = FYJSONUtils.jsonToJSONObject(infoJson);
            if (infoJSON == null) {
                logDebuggerUnity("registVersion", "infoJson 格式错误");
                return "";
            }
            String module = infoJSON.optString("module");
            if (FYStringUtils.isEmpty(module)) {
                module = "antiaddiction";
            }
            String version = infoJSON.optString("version");
            String language = infoJSON.optString("language");
            FYDRegistVersionInfo registVersionInfo = new FYDRegistVersionInfo();
            registVersionInfo.setModule(module);
            registVersionInfo.setVerSion(version);
            registVersionInfo.setLanguage(language);
            FYDebugger.getInstance().registVersion(registVersionInfo);
        } else {
            // Unknown function names are only logged, and the call still returns an empty string.
            logDebuggerUnity("bridgeCallFunc", "funcName 不存在:" + funcName);
        }
        return "";
    }

    // --- unity3d bridge method end
}
