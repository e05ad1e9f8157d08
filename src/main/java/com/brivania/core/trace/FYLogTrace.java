/*
 * Builds a trace upload from a FYLogTraceInfo. It first decides from the server config whether the
 * trace's level may be sent, then assembles the app, device, startup and trace fields, signs them
 * with the app key and posts them to the trace URL.
 */
package com.brivania.core.trace;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYCoreUrlManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志追踪上报。Level "1" traces are uploaded only from devices that the server lists; failures
 * (level "2" and above) unless the server lists "error_report_off_android_…". Callable from any
 * thread, it never throws and never waits: the upload runs on FYVolley's worker thread.
 */
public class FYLogTrace {
    private static final FYLogTrace instance = new FYLogTrace();

    public static FYLogTrace getInstance() {
        return instance;
    }

    public void report(FYLogTraceInfo info) {
        try {
            FYLog.d("trace " + info.getProject() + " " + info.getId() + " " + info.getDesc() + " " + info.getExtra());
            FYServerConfigManager server = FYServerConfigManager.getInstance();
            boolean normal = "1".equals(info.getLevel());
            // Level "1" is sent only when isReportLogIfNeed is true; every other level, null
            // included, is dropped when isReportErrorLogIfNeed is true. Example: level "2" with
            // isReportErrorLogIfNeed false is uploaded.
            if (normal ? !server.isReportLogIfNeed() : server.isReportErrorLogIfNeed()) {
                return;
            }
            FYCoreConfigManager config = FYCoreConfigManager.getInstance();
            Map<String, String> data = new HashMap<>();
            data.put("app_id", config.FY_GAME_APPID);
            data.put("channel_id", config.FY_GAME_CHANNELID);
            data.put("device_id", FYDeviceInfo.getDeviceUUID());
            data.put("startup_id", server.getStartUpId());
            // Server time from FYServerConfigManager, not the device clock.
            data.put("timestamp", server.getServerTime());
            data.put("id", FYStringUtils.clearNull(info.getId()));
            data.put("project", FYStringUtils.clearNull(info.getProject()));
            data.put("project_version", FYStringUtils.clearNull(info.getProjectVersion()));
            data.put("desc", FYStringUtils.clearNull(info.getDesc()));
            data.put("level", FYStringUtils.clearNull(info.getLevel()));
            data.put("extra", FYStringUtils.clearNull(info.getExtra()));
            data.put("open_id", FYStringUtils.clearNull(info.getOpenId()));
            data.put("player_id", FYStringUtils.clearNull(info.getPlayerId()));
            // Computed from the map as it stands here, so it must remain the last put.
            data.put("sign", FYSignUtils.sign(data, config.FY_GAME_APPKEY));
            new FYVolley(1).request(FYCoreUrlManager.getInstance().traceUrl(), data, null);
        } catch (Throwable e) {
            FYLog.e("trace report failed: " + e);
        }
    }
}
