/*
 * In-process debug registry held as a single instance. Module info and versions go into concurrent
 * maps, while calls and logs are appended to lists guarded by their own locks; most entries are
 * also echoed to FYLog. mVersions is the one table that getVersion and getSDKVersion read, and all
 * the regist and send paths feed it. The log methods only print and store nothing.
 */
package com.brivania.debuger;

import com.brivania.core.utils.FYLog;
import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * SDK 调试记录：进程内保存注册的模块、版本、调用与日志，并输出到 FYLog
 */
public class FYDebugger {
    /**
     * The version this class registers for itself under name() when it is constructed.
     */
    public static final String VERSION = "3.3.39";

    private static final FYDebugger instance = new FYDebugger();

    /**
     * Keyed by module name. A later registration with the same name replaces the earlier one.
     */
    private final Map<String, FYDRegistModuleInfo> mModules = new ConcurrentHashMap<>();
    private final Map<String, String> mVersions = new ConcurrentHashMap<>();
    /**
     * Last version reported per SDK, used only to skip repeated reportSDKVersion calls.
     */
    private final Map<String, String> mSDKVersions = new ConcurrentHashMap<>();
    /**
     * Plain lists: every access synchronizes on the list itself.
     */
    private final List<FYDebuggerInfo> mCalls = new ArrayList<>();
    private final List<FYDebuggerLogInfo> mLogs = new ArrayList<>();
    /**
     * volatile, so a game version set on one thread is visible to other threads.
     */
    private volatile String mGameVersion;

    private FYDebugger() {
        // Seeds the table, so getVersion("FYDebugger") answers before any module registers.
        mVersions.put(name(), VERSION);
    }

    public static FYDebugger getInstance() {
        return instance;
    }

    public String name() {
        return "FYDebugger";
    }

    public void registModule(FYDRegistModuleInfo info) {
        // ConcurrentHashMap rejects null keys, so an info with no module name throws
        // NullPointerException here.
        mModules.put(info.getModule(), info);
        registModuleVersion(info.getModule(), info.getVersion());
    }

    public void registVersion(FYDRegistVersionInfo info) {
        registModuleVersion(info.getModule(), info.getVerSion());
    }

    public void registGameVersion(FYDRegistGameVersionInfo info) {
        mGameVersion = info.getGameVersion();
        FYLog.d("debugger game version " + mGameVersion);
    }

    public void sendVersion(FYDebugerVersionInfo info) {
        // Same effect as registVersion, since FYDebugerVersionInfo extends FYDRegistVersionInfo.
        registVersion(info);
    }

    public void logVersion(FYDebugerVersionInfo info) {
        logModuleVersion(info.getModule(), info.getVerSion());
    }

    public void registModuleVersion(String module, String version) {
        // A null module or version is ignored, because ConcurrentHashMap cannot hold null.
        if (module != null && version != null) {
            mVersions.put(module, version);
        }
    }

    public void logModuleVersion(String module, String version) {
        FYLog.d("debugger module " + module + " version " + version);
    }

    /** 已注册的模块版本，没有时为 null */
    public String getVersion(String module) {
        return mVersions.get(module);
    }


    /** The versions of an SDK and its modules (either may be absent) as a JSON object. */
    public String getSDKVersion(String sdk, List<String> modules) {
        JSONObject versions = new JSONObject();
        List<String> names = new ArrayList<>();
        names.add(sdk);
        if (modules != null) {
            names.addAll(modules);
        }
        for (String name : names) {
            // A null or unregistered name is left out, so the result can be "{}". For example, sdk
            // "A" registered as "1" with modules ["B"] not registered gives {"A":"1"}.
            String version = name == null ? null : mVersions.get(name);
            if (version != null) {
                try {
                    versions.put(name, version);
                } catch (Exception ignored) {
                    // a name and a version are always valid JSON
                }
            }
        }
        return versions.toString();
    }

    /** 上报子项目版本号，相同的不重复记录 */
    public void reportSDKVersion(String sdk, String version) {
        // put returns the previous value, so storing and the duplicate check happen in one step.
        // Reporting "1" twice logs once; "1" then "2" logs twice.
        if (sdk == null || version == null || version.equals(mSDKVersions.put(sdk, version))) {
            return;
        }
        FYLog.d("debugger sdk " + sdk + " versions " + version);
    }

    public void logSDKVersion(String sdk, String version) {
        FYLog.d("debugger sdk " + sdk + " versions " + version);
    }

    public void send(FYDebuggerInfo info) {
        synchronized (mCalls) {
            mCalls.add(info);
        }
        FYLog.d("debugger " + info.getModule() + "." + info.getMethod() + " " + info.getStatus() + " " + info.getMessage());
    }

    public void log(FYDebuggerLogInfo info) {
        synchronized (mLogs) {
            mLogs.add(info);
        }
        FYLog.d("debugger log " + info.getTime() + " " + info.getModule() + "." + info.getMethod() + " " + info.getMessage());
    }

    /** 记录的调用（副本） */
    public List<FYDebuggerInfo> getCalls() {
        synchronized (mCalls) {
            // Returns a copy taken under the lock, so callers can iterate it while other threads
            // keep adding calls.
            return new ArrayList<>(mCalls);
        }
    }
}
