/*
 * Receives the device OAID and stores it in the controller's startup parameters, where
 * StartupReportTask reads it just before it sends.
 */
package com.brivania.adreport.controller;

import com.brivania.core.utils.FYOAIDUtil;
import com.brivania.core.utils.FYStringUtils;

/**
 * Keeps the OAID for the startup report, which StartupReportTask sends later.
 */
public class OaidCallback implements FYOAIDUtil.OAIDCallback {
    private final ReportController mController;

    public OaidCallback(ReportController controller) {
        mController = controller;
    }

    @Override
    public void onOAID(String oaid) {
        // Overwrites any earlier value, so an OAID that arrives late still reaches the report as
        // long as the task has not run yet.
        mController.startupParams.put("oaid", FYStringUtils.clearNull(oaid));
    }
}
