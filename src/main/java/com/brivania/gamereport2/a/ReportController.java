/*
 * Holds the report state as public fields that callers fill directly, and sends every report
 * through report. While commonParams lacks startup_id, a report becomes a deferred closure;
 * reportCached runs these closures once start has set it. The timer listener sends the heartbeat
 * through the same path, so heartbeats made before start are queued too.
 */
package com.brivania.gamereport2.a;

import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimerPlus;
import com.brivania.core.volley.FYReportSender;
import com.brivania.gamereport2.b.AppState;
import com.brivania.gamereport2.b.UrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game report's state: the parameter maps that FYGameReport2 merges into each report, the heartbeat and
 * the sending. A report made before start (no startup_id yet) is kept and sent by reportCached once start
 * has filled commonParams.
 */
public class ReportController {
    /** The heartbeat's report type. */
    private static final String TYPE_HEARTBEAT = "104";

    public String appKey;
    public String appId;
    public String channelId;
    public String deviceUUID;
    public String deviceModel;
    public String openId;
    public String playerId;
    /**
     * Until this map holds startup_id, report sends nothing and only queues.
     */
    public Map<String, Object> commonParams = new HashMap<>();
    public Map<String, Object> heartbeatParams = new HashMap<>();
    public Map<String, Object> deviceParams = new HashMap<>();
    public Map<String, Object> accountParams = new HashMap<>();
    public Map<String, Object> roleParams = new HashMap<>();
    public Map<String, Object> payParams = new HashMap<>();
    public FYStorageUtils preferences = new FYStorageUtils();
    public FYTimerPlus timer;
    /** Every tick sends heartbeatParams, except while the game is stopped. */
    public FYTimerPlus.FYTimerListener timerListener = () -> {
        if (!AppState.getInstance().stopped) {
            // Sends a copy, because a queued report reads its params when it runs. The copy keeps
            // later heartbeatParams changes out of a heartbeat that is waiting.
            report(TYPE_HEARTBEAT, new HashMap<>(heartbeatParams), UrlManager.getInstance().getUrl());
        }
    };
    /**
     * Plain list with no locking, filled by report and drained by reportCached.
     */
    private final List<Runnable> cachedReports = new ArrayList<>();

    public void report(String type, Map params, String url) {
        if (!commonParams.containsKey("startup_id")) {
            // The closure reads commonParams when it runs, not when it is created, and the
            // report's own params override common keys. For example, common {startup_id:s, a:1}
            // with params {a:2} sends a=2.
            cachedReports.add(() -> {
                Map<Object, Object> merged = new HashMap<>(commonParams);
                merged.putAll(params);
                // If startup_id is still missing when the closure runs, the report is queued again
                // rather than dropped.
                report(type, merged, url);
            });
            return;
        }
        // Copy, so adding the device fields leaves the caller's map unchanged. These two keys
        // always overwrite given values, and null device values become empty strings.
        Map<Object, Object> data = new HashMap<>(params);
        data.put("device_id", FYStringUtils.clearNull(deviceUUID));
        data.put("device_type", FYStringUtils.clearNull(deviceModel));
        // Only the queued path merges commonParams; a direct report sends just the params given
        // plus the device fields.
        FYReportSender.send(type, data, url, appKey);
    }

    /** Sends the reports made before start, with the common parameters they lacked. */
    public void reportCached() {
        // Snapshot and clear before running, because a run can queue itself again through report.
        // Iterating the live list while it grows would throw ConcurrentModificationException.
        List<Runnable> reports = new ArrayList<>(cachedReports);
        cachedReports.clear();
        for (Runnable report : reports) {
            report.run();
        }
    }
}
