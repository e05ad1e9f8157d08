/*
 * Holds one auth callback and, in setCallBack, runs the steps that follow a privacy authorization
 * result before handing that result to the callback. For status 1 it sends a signed request to the
 * auth URL through PrivacyNetwork, with AuthCallback wrapping PrivacyAgreeReporter for the reply.
 * For every status it reports a trace event, adds the use_channel_privacy value to the response,
 * writes debugger log and send records, and then calls the listener if one is set. The listener
 * must be set before setCallBack runs, or the result reaches no one.
 */
package com.brivania.privacy.listener;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.privacy.FYPrivacy;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.bean.FYPRResponse;
import com.brivania.privacy.config.PrivacyUrlConfig;
import com.brivania.privacy.net.PrivacyNetwork;
import com.brivania.privacy.report.AuthCallback;
import com.brivania.privacy.report.PrivacyAgreeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私单例权限成功，失败的回调接口
 */
public class FYPRAuthCallBackListenerHodler {

    /**
     * Created lazily on the first getInstence call and then shared by every caller that delivers
     * auth results.
     */
    private static FYPRAuthCallBackListenerHodler instance = null;
    public static FYPRAuthCallBackListenerHodler getInstence()
    {
        if (instance == null)
        {
            instance = new FYPRAuthCallBackListenerHodler();
        }

        return  instance;
    }


    private FYPRAuthCallback listener;

    public FYPRAuthCallback getListener() {
        return listener;
    }
    public void setListener(FYPRAuthCallback listener) {
        this.listener = listener;
    }

    public void setCallBack(final FYPRResponse response){

        // Only status 1 triggers the network request; other statuses go straight to tracing and
        // the listener.
        if (response.getStatus() == 1){

            PrivacyAgreeReporter reporter = PrivacyAgreeReporter.getInstance();
            PrivacyNetwork network = PrivacyNetwork.getInstance();
            AuthCallback callback = new AuthCallback(reporter);
            Map<String, String> params = new HashMap<String, String>();
            String timeStamp = FYServerConfigManager.getInstance().getServerTime();
            // The nonce is the first 8 characters of a random UUID string, so each request gets a
            // fresh value.
            String nonces = FYStringUtils.getRandomUUID().substring(0,8);

            params.put("app_id", FYPRInitInfo.getInstance().getAppId());
            params.put("timestamp", timeStamp);
            params.put("sign_type", "md5");
            params.put("channel_id", FYPRInitInfo.getInstance().getChannelId());
            params.put("sign_nonce", nonces);
            params.put("sign_version", "1.0");
            params.put("source", "obdavex");
            // The signature is computed with the app key over the seven entries above, before sign
            // itself is added, so sign is not part of what it covers.
            String sign = FYSignUtils.sign(params, FYPRInitInfo.getInstance().getAppKey());
            params.put("sign", sign);

            String url = PrivacyUrlConfig.getInstance().getAuthUrl();
            network.httpClient.setHttpMethod(0);
            network.httpClient.request(url, params, callback);

        }

        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(FYPrivacy.VERSION);
        traceInfo.setProject("privacy");
        traceInfo.setLevel("1");
        traceInfo.setDesc("auth_callback");
        traceInfo.setId("80001");
        traceInfo.setExtra("code:0,status:" + response.getStatus());
        FYLogTrace.getInstance().report(traceInfo);

        // An empty or missing use_channel_privacy game extra is stored as "0", so the listener
        // always finds a value under that key.
        String useChannelPrivacy = FYCoreConfigManager.getInstance().getGameExtra("use_channel_privacy");
        if (FYStringUtils.isEmpty(useChannelPrivacy)){
            useChannelPrivacy = "0";
        }
        response.setDataValue("use_channel_privacy",useChannelPrivacy);

        // The response message is passed as both the message and the status of the log record.
        logDebugger("FYPRAuthCallback", FYStringUtils.clearNull(response.toJSON()),response.getMessage()+"",response.getMessage()+"");
        sendDebugger("FYPRAuthCallback", FYStringUtils.clearNull(response.toJSON()),FYStringUtils.clearNull(response.toJSON()),"success",response.getMessage());

        // The listener runs last, after the trace and debugger records, and is skipped silently
        // when none is set.
        if (listener != null){
            listener.authCallback(response);
        }

    }


    /**
     * 输出日志调试信息
     */
    private void logDebugger(String method, String params, String message, String status) {
        // Builds a debugger log entry for the privacy module, stamped with the current date, and
        // also writes a debug line.
        FYDebuggerLogInfo fyDebuggerLogInfo = new FYDebuggerLogInfo();
        fyDebuggerLogInfo.setModule("privacy");
        fyDebuggerLogInfo.setMethod(method);
        fyDebuggerLogInfo.setMessage(message);
        fyDebuggerLogInfo.setStatus(status);
        fyDebuggerLogInfo.setParams(params);
        fyDebuggerLogInfo.setTime(FYTimeUtils.getDate());
        FYDebugger.getInstance().log(fyDebuggerLogInfo);
        FYLog.d("SDK:>>privacy >>method:" + method + ">>message:" + message);
    }

    /**
     * 发送调试信息
     */
    private void sendDebugger(String method, String params, String message, String status, String statusText) {
        // Sends a debugger record for the privacy module with an empty URL.
        FYDebuggerInfo fyDebuggerInfo = new FYDebuggerInfo();
        fyDebuggerInfo.setSdk("privacy");
        fyDebuggerInfo.setModule("privacy");
        fyDebuggerInfo.setMethod(method);
        fyDebuggerInfo.setParams(params);
        fyDebuggerInfo.setUrl("");
        fyDebuggerInfo.setStatusText(statusText);
        fyDebuggerInfo.setMessage(message);
        fyDebuggerInfo.setStatus(status);
        FYDebugger.getInstance().send(fyDebuggerInfo);
    }


}
