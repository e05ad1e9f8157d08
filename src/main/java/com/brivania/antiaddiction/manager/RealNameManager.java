package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.FYAntiAddiction;
import com.brivania.antiaddiction.listener.FYAntiAddictionListener;
import com.brivania.antiaddiction.listener.FYAntiAddictionListenerHolder;
import com.brivania.antiaddiction.model.FYANRealNameInfo;
import com.brivania.antiaddiction.model.FYANResponse;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名：当前实名信息、实名后的玩家与实名回调
 */
public class RealNameManager {
    public FYANRealNameInfo realNameInfo;
    public final FYANUserCache userCache = FYANUserCache.getInstance();

    /** 实名回调：成功 status 0，失败 -1，message 为原因 */
    public void notifyResult(boolean ok, String msg) {
        FYANResponse response = new FYANResponse();
        response.setStatus(ok ? 0 : -1);
        response.setMessage(FYStringUtils.clearNull(msg));
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProject("anti");
        logTraceInfo.setProjectVersion(FYAntiAddiction.VERSION);
        logTraceInfo.setDesc("set_realname_callback");
        logTraceInfo.setLevel("1");
        logTraceInfo.setId("11017");
        logTraceInfo.setOpenId(realNameInfo == null ? "" : realNameInfo.getOpenId());
        Map<String, String> extraM = new HashMap<>();
        extraM.put("message", "实名回调");
        extraM.put("errorMessage", msg);
        extraM.put("response", response.toJSON());
        extraM.put("code", ok ? "0" : "1");
        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(extraM)));
        FYLogTrace.getInstance().report(logTraceInfo);
        FYAntiAddictionListener listener = FYAntiAddictionListenerHolder.getInstence().getListener();
        if (listener != null) {
            listener.fyanRealNameCallback(response);
            FYDebuggerLogInfo logInfo = new FYDebuggerLogInfo();
            logInfo.setSdk(FYAntiAddiction.NAME);
            logInfo.setModule("antiaddiction");
            logInfo.setMethod("FYANRealNameCallback");
            logInfo.setParams(response.toJSON());
            logInfo.setMessage("");
            logInfo.setStatus(response.getMessage());
            logInfo.setTime(FYTimeUtils.getDate());
            FYDebugger.getInstance().log(logInfo);
            FYDebuggerInfo debuggerInfo = new FYDebuggerInfo();
            debuggerInfo.setSdk("combine");
            debuggerInfo.setModule("antiaddiction");
            debuggerInfo.setMethod("FYANRealNameCallback");
            debuggerInfo.setParams(response.toJSON());
            debuggerInfo.setUrl("");
            debuggerInfo.setMessage("");
            debuggerInfo.setStatus("success");
            debuggerInfo.setStatusText(response.getMessage());
            FYDebugger.getInstance().send(debuggerInfo);
        }
    }
}
