/*
 * Runs after the startup delay and sends the startup report at most once. It checks the
 * controller's flag, refreshes the oaid, sends through ReportController.report, and then sets the
 * flag so that any later task returns at once.
 */
package com.brivania.adreport.controller;

import com.brivania.core.utils.FYStringUtils;

import java.util.Map;

/**
 * The delayed startup report, sent once a process: a second start within the delay posts a second task,
 * which then sends nothing.
 */
public class StartupReportTask implements Runnable {
    private final ReportController mController;
    private final Map<Object, Object> mParams;
    private final String mType;
    private final String mUrl;

    public StartupReportTask(ReportController controller, Map<Object, Object> params, String type, String url) {
        mController = controller;
        mParams = params;
        mType = type;
        mUrl = url;
    }

    @Override
    public void run() {
        if (mController.startupReported) {
            return;
        }
        // the OAID may have come after start copied the parameters
        mParams.put("oaid", FYStringUtils.clearNull((String) mController.startupParams.get("oaid")));
        mController.report(mType, mParams, mUrl);
        // Set only after report returns. If report throws, the flag stays false and a later task
        // may send again.
        mController.startupReported = true;
    }
}
