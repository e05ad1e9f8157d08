/*
 * Replaces the default uncaught-exception handler with one that reports the crash through the
 * trace logger, then hands the thread and exception back to whatever handler was installed before.
 * Nothing happens until init is called, which records the previous handler before installing the
 * singleton. On a crash, the stack trace text is wrapped into a level "4" trace record and any
 * failure while reporting is swallowed. After a 1.5 s pause, control passes to the previous
 * handler or, if there was none, the process exits with status 0.
 */
package com.brivania.core.utils;

import android.content.Context;

import com.brivania.core.base.FYAPP;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全局异常捕获，上报后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private Context mContext;

    /**
     * Handler that was active before init; it receives every crash after reporting.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private String time;

    private static CrashHandler sInstance = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is stored rather than the one passed in, so an activity passed
        // here is not retained.
        mContext = context.getApplicationContext();
    }

    /**
     * 当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法 thread为出现未捕获异常的线程
     * e为未捕获的异常，有了e我们就可以得到异常信息。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            StringWriter mStringWriter = new StringWriter();
            PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
            e.printStackTrace(mPrintWriter);
            Throwable cause = e.getCause();
            // 循环着把所有的异常信息写入writer中
            while (cause != null) {
                cause.printStackTrace(mPrintWriter);
                cause = cause.getCause();
            }
            mPrintWriter.close();
            String error = mStringWriter.toString();
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("0000");
            traceInfo.setProject("core");
            traceInfo.setProjectVersion(FYAPP.VERSION);
            traceInfo.setDesc("fyc_uncaught_exception");

            // The whole trace text goes into the message field of the JSON extra, with code fixed
            // at "0".
            Map<String, String> extra = new HashMap<>();
            extra.put("code", "0");
            FYLog.d("msg" + e.toString());
            extra.put("message", "" + error);
            JSONObject jsonData = new JSONObject(extra);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(jsonData));
            traceInfo.setLevel("4");
            FYLogTrace.getInstance().report(traceInfo);
        } catch (Exception e1) {

        }
        // Pausing the crashing thread for 1.5 s gives the report that long to be sent before the
        // process is handed off.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // 系统默认处理        
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, e);
        } else {
            System.exit(0);
        }
    }

}
