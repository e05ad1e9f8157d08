/*
 * Links FYOAIDUtil to ReportController: each OAID that arrives is written into the controller's
 * deviceParams.
 */
package com.brivania.gamereport2.a;

import com.brivania.core.utils.FYOAIDUtil;
import com.brivania.core.utils.FYStringUtils;

/**
 * Keeps an OAID that arrives later in the device parameters of the reports.
 */
public class OaidCallback implements FYOAIDUtil.OAIDCallback {
    private final ReportController mController;

    public OaidCallback(ReportController controller) {
        mController = controller;
    }

    @Override
    public void onOAID(String oaid) {
        // A null OAID is stored as an empty string. A later call replaces the earlier value under
        // the same key.
        mController.deviceParams.put("oaid", FYStringUtils.clearNull(oaid));
    }
}
