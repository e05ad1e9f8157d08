/*
 * Privacy-consent entry point of the SDK: a lazily created singleton that takes app settings and
 * stores them in the shared FYPRInitInfo and callback holder. It then either shows the agreement
 * page or answers the callback at once. start decides by a game-extra switch, a per-appId
 * agreement flag in PrivacyPrefs and a comparison of the saved agreement version with the
 * service's version. bridgeDoInit and bridgeCallFunc take JSON strings from a bridge layer, build
 * the same inputs and forward them to start, checkAuth or debugger version registration, always
 * returning an empty string. Each public step is also reported to FYDebugger, and the module
 * registers itself with it when the instance is built.
 */
package com.brivania.privacy;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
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
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.bean.FYPRInitServiceInfo;
import com.brivania.privacy.bean.FYPRPermissionInfo;
import com.brivania.privacy.bean.FYPRResponse;
import com.brivania.privacy.bean.FYPRStartInfo;
import com.brivania.privacy.controller.PrivacyController;
import com.brivania.privacy.listener.FYPRAuthCallBackListenerHodler;
import com.brivania.privacy.listener.FYPRAuthCallback;
import com.brivania.privacy.page.FYPRAuthPrivatePage;
import com.brivania.privacy.page.FYPRCheckAuthPage;
import com.brivania.privacy.report.PrivacyAgreeReporter;
import com.brivania.privacy.storage.PrivacyPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FYPrivacy {
    public static final String NAME ="FYPrivacy";
    public static final String VERSION ="3.3.39";
    private static FYPrivacy instance;
    private PrivacyController mController;
    private FYDebugger mDebugger;
    public static final String INTERNAL_VERSION = "10124";

    /**
     * Builds the instance on the first call, which also registers the debugger module through the
     * constructor; later calls return the same object.
     */
    public static FYPrivacy getInstance() {
        if (instance == null) {
            instance = new FYPrivacy();
        }
        return instance;
    }

    private FYPrivacy() {
        mController = new PrivacyController();
        mDebugger = FYDebugger.getInstance();
        registerDebugerModule();
    }

    /**
     * Precondition: fyprStartInfo is non-null. The listener and settings are stored first because
     * later steps read them. When no page is needed the listener is answered synchronously with
     * status 1; otherwise the answer is left to the page, except when showing it fails.
     */
    public void start(FYPRStartInfo fyprStartInfo,FYPRAuthCallback pFYPRAuthCallback){
        String appId = fyprStartInfo.getAppId();
        String appKey = fyprStartInfo.getAppKey();
        String channelId = fyprStartInfo.getChannelId();
        ArrayList<String> protocolTitles = fyprStartInfo.getProtocolTitles();
        ArrayList<FYPRPermissionInfo> perissionInfos = fyprStartInfo.getPermissionInfos();

        // Registered before any path below calls setCallBack, so the immediate status-1 or
        // status-2 answer reaches this listener.
        FYPRAuthCallBackListenerHodler.getInstence().setListener(pFYPRAuthCallback);
        FYPRInitInfo.getInstance().setAppId(appId);
        FYPRInitInfo.getInstance().setAppKey(appKey);
        FYPRInitInfo.getInstance().setChannelId(channelId);
        FYPRInitInfo.getInstance().setProtocolTitles(protocolTitles);
        FYPRInitInfo.getInstance().setmPermissionInfos(perissionInfos);

        sendDebugger("start",fyprStartInfo.getParams(),"","success","成功");
        logDebugger("start",fyprStartInfo.getParams(),"","成功");

        // Registered on every start call with the module's own VERSION; a bridge registVersion
        // call can register other values separately.
        FYDRegistVersionInfo infos = new FYDRegistVersionInfo();
        infos.setModule("privacy");
        infos.setVerSion(FYPrivacy.VERSION);
        infos.setLanguage("Android(Java)");
        FYDebugger.getInstance().registVersion(infos);

        //使用渠道的隐私协议管理权限
        String use_channel_privacy = FYCoreConfigManager.getInstance().getGameExtra("use_channel_privacy");
        // Only the exact string "1" turns the own page off; a missing or other value keeps it on.
        // When it is off, the preference checks are skipped and the caller gets status 1 at once.
        boolean showPage = !"1".equals(use_channel_privacy);//默认需要显示自己的隐私协议页面

        if(showPage){
            //判断是否显示隐私协议
            //查看本地缓存的版本号和是否同意提示信息
            String savedVersion = PrivacyPrefs.getInstance().getSavedVersion();
            PrivacyPrefs prefs = PrivacyPrefs.getInstance();
            String agreeAppId = FYPRInitInfo.getInstance().getAppId();
            // Agreement is looked up per appId under the prefix plus appId, so an agreement given
            // under one appId does not count for another.
            String isAgree = FYStringUtils.clearNull(prefs.preferences.getString("FYPR_PRIVATE_USER_DATA" + agreeAppId));
            FYLog.d("isAgree:" + isAgree);
            if (!FYStringUtils.isEmpty(isAgree) && "1".equals(isAgree)) {
                showPage = false;
                if (!FYStringUtils.isEmpty(savedVersion)) {
                    String version = FYPRInitServiceInfo.getInstance().getVersion();
                    String isApply = FYPRInitServiceInfo.getInstance().getIsApply();
                    // A stored agreement is reopened only when a saved version exists, differs
                    // from the service's current version, and isApply is "1". Example: saved
                    // "1.0", service "1.1", isApply "1" shows the page; the same version or
                    // isApply "0" shows none. With no saved version, the earlier agreement stands.
                    if ((!FYStringUtils.isEmpty(savedVersion) || !FYStringUtils.isEmpty(isApply)) && !savedVersion.equals(version)
                            && "1".equals(isApply)) {
                        showPage = true;
                    }
                }
            } else {
                // No stored "1" for this appId means the user has not agreed yet, so the page is
                // shown.
                showPage = true;
            }
        }


        if (showPage) {
            //编写协议内容并显示
            FYPRAuthPrivatePage mFYPRAuthPrivatePage = new FYPRAuthPrivatePage();
            // A page that can't be shown (no top activity yet, for example) answers status 2: no
            // agreement was given.
            try {
                if (!mFYPRAuthPrivatePage.isAdded()) {
                    mFYPRAuthPrivatePage.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                }
            } catch (Exception e) {
                FYLog.d(e.toString());
                FYPRResponse authReponse = new FYPRResponse();
                authReponse.setStatus(2);
                authReponse.setMessage("隐私协议页面显示失败");
                FYPRAuthCallBackListenerHodler.getInstence().setCallBack(authReponse);
            }

        }else{
            // Agreement is already on record, or the channel handles privacy: status 1 goes
            // straight to the listener and the agreement is reported.
            FYPRResponse authReponse = new FYPRResponse();
            authReponse.setStatus(1);
            authReponse.setMessage("用户已同意授权");
            FYPRAuthCallBackListenerHodler.getInstence().setCallBack(authReponse);
            PrivacyAgreeReporter.reportAgree();
            String token = PrivacyPrefs.getInstance().getSavedToken();
            PrivacyPrefs.getInstance().setSavedToken(token);
        }

    }

    /**
     * Dispatches by method name and returns an empty string in every case. "start" only logs a
     * pointer to bridgeDoInit, which is the path that takes the callback; unknown names do
     * nothing.
     */
    public String bridgeCallFunc(String method ,String infoJson){
        if(FYStringUtils.isEmpty(method)){
            logDebuggerUnity("bridgeCallFunc", "funcName 不能为空", "");
            return "";
        }
        if("start".equals(method)){
            logDebuggerUnity("bridgeCallFunc", "funcName:"+method+">>use bridgeDoInit", "");
        }
       else if("checkAuth".equals(method)){
           checkAuth();
        }
        else if("registVersion".equals(method)){
            if(FYStringUtils.isEmpty(infoJson)){
                logDebuggerUnity("bridgeDoInit", "infoJson 不能为空", "");
                return "";
            }
            JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
            if(infoObj==null){
                logDebuggerUnity("bridgeDoInit", "infoJson 格式错误", "");
                return "";
            }

            // optString yields "" for a missing key, so an absent module falls back to "privacy",
            // while an absent version or language is registered as an empty string.
            String module = infoObj.optString("module");
            if (FYStringUtils.isEmpty(module)){
                module = "privacy";
            }
            String version = infoObj.optString("version");
            String language = infoObj.optString("language");
            FYDRegistVersionInfo info = new FYDRegistVersionInfo();
            info.setModule(module);
            info.setVerSion(version);
            info.setLanguage(language);
            FYDebugger.getInstance().registVersion(info);
        }
        return "";
    }

    /**
     * Writes only to FYLog; unlike logDebugger, nothing is sent to FYDebugger.
     */
    private void logDebuggerUnity(String method, String message, String params) {
        method = FYStringUtils.isEmpty(method)?"":method;
        message = FYStringUtils.isEmpty(message)?"":message;
        params = FYStringUtils.isEmpty(params)?"":params;
        FYLog.d("#SDK:FYPrivacy>>privacy >>method:"+method+">>message:"+message+"extra:");
    }



    /**
     * 给第三方使用的适配层初始化
     */

    public String bridgeDoInit(final String initInfoJson,final FYPrivacyBridgeCallback bridgeCallback){
        // Each invalid-input case logs and returns before start, so the bridge callback is never
        // invoked for it.
        if(bridgeCallback==null){
            logDebuggerUnity("bridgeDoInit", "bridgeCallback 不能为空", "");
            return "";
        }
        if(FYStringUtils.isEmpty(initInfoJson)){
            logDebuggerUnity("bridgeDoInit", "infoJson 不能为空", "");
            return "";
        }
        JSONObject infoObj = FYJSONUtils.jsonToJSONObject(initInfoJson);
        if(infoObj==null){
            logDebuggerUnity("bridgeDoInit", "infoJson 格式错误", "");
            return "";
        }
        String appId = infoObj.optString("appId","");
        String appKey = infoObj.optString("appKey","");
        String channelId = infoObj.optString("channelId","");
        // Both arrays are optional: optJSONArray gives null for a missing or non-array value, and
        // the matching list then stays empty.
        JSONArray protocolArr = infoObj.optJSONArray("protocolTitles");
        JSONArray permissionArr = infoObj.optJSONArray("permissionInfos");
        FYLog.d("infoJson:"+initInfoJson);

        ArrayList<String> protocolTitles = new ArrayList<>();
        ArrayList<FYPRPermissionInfo> perissionInfos = new ArrayList<>();

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<FYPRPermissionInfo> permissions = new ArrayList<>();

        if (null!=protocolArr  && protocolArr.length() > 0) {
            for (int i = 0; i < protocolArr.length(); i++) {
                String title = protocolArr.optString(i);
                // Empty titles are dropped, so ["Terms", ""] yields one title.
                if(!FYStringUtils.isEmpty(title)){
                    titles.add(title);
                }
            }
            protocolTitles.addAll(titles);
        }
        if (null!=permissionArr  && permissionArr.length() > 0) {
            FYLog.d(permissionArr.length());
            for (int i = 0; i < permissionArr.length(); i++) {
                JSONObject permissionItemObj = permissionArr.optJSONObject(i);
                // Entries that are not JSON objects are skipped; a missing type or desc becomes an
                // empty string.
                if(permissionItemObj!=null){
                    String type = permissionItemObj.optString("type");
                    String desc = permissionItemObj.optString("desc");
                    FYPRPermissionInfo permissionInfo = new FYPRPermissionInfo();
                    permissionInfo.setType(type);
                    permissionInfo.setDesc(desc);
                    permissions.add(permissionInfo);
                }
            }
            perissionInfos.addAll(permissions);
        }

        FYPRStartInfo start = new FYPRStartInfo();
        start.setAppId(appId);
        start.setAppKey(appKey);
        start.setChannelId(channelId);
        start.setProtocolTitles(protocolTitles);
        start.setPermissionInfos(perissionInfos);
        // The bridge receives every auth result as method "FYPRAuthCallback" with the response's
        // JSON, the same name registered as this module's callback.
        this.start(start, new FYPRAuthCallback() {
            @Override
            public void authCallback(FYPRResponse auth) {
                bridgeCallback.callback("FYPRAuthCallback", auth.toJSON());
            }
        });
        return "";
    }

    public interface FYPrivacyBridgeCallback{
        void callback(String method,String infoJson);
    }

    /**
     * Shows the agreement-review page on the top activity, then reports a trace event and debugger
     * records whether or not the page appeared. Only IllegalStateException from showing is caught;
     * any other exception propagates and skips the reports.
     */
    public void checkAuth(){
        FYPRCheckAuthPage mFYPRCheckAuthPage = new FYPRCheckAuthPage();
        try {
            if (!mFYPRCheckAuthPage.isAdded()) {
                mFYPRCheckAuthPage.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");

            }

        } catch (IllegalStateException e) {
            FYLog.d(e.toString());
        }

        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(FYPrivacy.VERSION);
        traceInfo.setProject("privacy");
        traceInfo.setLevel("1");
        traceInfo.setDesc("check_auth");
        traceInfo.setId("80003");
        FYLogTrace.getInstance().report(traceInfo);
        sendDebugger("checkAuth","","","success","成功");
        logDebugger("checkAuth","","","成功");
    }
    /**
     * Sends a structured entry to the debugger with the given status and status text; url is
     * always empty.
     */
    private void sendDebugger(String method, String params, String message, String status, String statusText) {
        FYDebuggerInfo info = new FYDebuggerInfo();
        info.setSdk("privacy");
        info.setModule("privacy");
        info.setMethod(method);
        info.setParams(params);
        info.setUrl("");
        info.setMessage(message);
        info.setStatus(status);
        info.setStatusText(statusText);
        mDebugger.send(info);
    }

    /**
     * Records a timestamped log entry in the debugger and mirrors method and message to FYLog. The
     * sdk field here is "FYPrivacy", not "privacy" as in sendDebugger.
     */
    private void logDebugger(String method,String params,String message,String status){
        FYDebuggerLogInfo logInfo = new FYDebuggerLogInfo();
        logInfo.setSdk("FYPrivacy");
        logInfo.setModule("privacy");
        logInfo.setMethod(method);
        logInfo.setMessage(message);
        logInfo.setStatus(status);
        logInfo.setParams(params);
        logInfo.setTime(FYTimeUtils.getDate());
        mDebugger.log(logInfo);
        FYLog.d("SDK:"+"FYPrivacy"+">>privacy >>method:"+method+">>message:"+message);
    }

    /**
     * Called once from the constructor. It declares the privacy module with its two callable
     * methods, start and checkAuth, and one callback, FYPRAuthCallback, so the debugger can list
     * them.
     */
    private void registerDebugerModule(){
        FYDRegistModuleInfo moduleInfo = new FYDRegistModuleInfo();
        moduleInfo.setModule("privacy");
        moduleInfo.setVersion(VERSION);
        moduleInfo.setModuleName("隐私保护SDK");

        ArrayList<FYDMethodInfo> methods = new ArrayList<>();
        FYDMethodInfo methodInfo = new FYDMethodInfo();
        methodInfo.setMethod("start");
        methodInfo.setMethodName("发起授权");
        methods.add(methodInfo);

        methodInfo = new FYDMethodInfo();
        methodInfo.setMethod("checkAuth");
        methodInfo.setMethodName("查看协议");
        methods.add(methodInfo);

        moduleInfo.setMethods(methods);

        ArrayList<FYDMethodInfo> callbacks = new ArrayList<>();
        methodInfo = new FYDMethodInfo();
        methodInfo.setMethod("FYPRAuthCallback");
        methodInfo.setMethodName("授权回调");
        callbacks.add(methodInfo);
        moduleInfo.setCallbackMethods(callbacks);
        mDebugger.registModule(moduleInfo);
    }

}
