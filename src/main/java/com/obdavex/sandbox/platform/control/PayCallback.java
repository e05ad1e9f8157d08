/*
 * Adapts the network library's reply callback to the pay dialog's view control.
 */
package com.obdavex.sandbox.platform.control;

import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.listener.FYSPPayViewControl;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

/**
 * Hands a pay reply, on every outcome, to the pay dialog.
 */
public class PayCallback implements FYVolley.FYVolleyResponse {
    private final FYSPPayViewControl viewControl;

    public PayCallback(PayHelper payHelper, FYSPPayViewControl viewControl) {
        this.viewControl = viewControl;
    }

    @Override
    public void onResponse(boolean isSuccess, String response, Map responseheaders) {
        // Every reply reaches the dialog, failed ones included. A failed request arrives as status
        // -1 with the default message, so the dialog must handle that case itself.
        viewControl.payCallBack(new FYSPResponse(isSuccess, response));
    }
}
