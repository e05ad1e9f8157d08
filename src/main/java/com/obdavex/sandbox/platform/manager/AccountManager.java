/*
 * Provides one shared AccountManager and the reply adapter used by login, fast-login and register
 * requests.
 */
package com.obdavex.sandbox.platform.manager;

import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.listener.FYSPLoginViewControl;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

/**
 * Account requests: their replies go back to the dialog that asked.
 */
public class AccountManager {
    private static AccountManager instance;

    /**
     * Created on the first call and reused after that.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Hands a login reply, on every outcome, to the dialog's view control. */
    public static class FastLoginCallback implements FYVolley.FYVolleyResponse {
        private final FYSPLoginViewControl viewControl;

        public FastLoginCallback(AccountManager accountManager, FYSPLoginViewControl viewControl) {
            this.viewControl = viewControl;
        }

        @Override
        public void onResponse(boolean isSuccess, String response, Map responseheaders) {
            // Every reply, failed or not, is wrapped in FYSPResponse. The view control gets status
            // -1 and the default message when the request fails, so it must handle that case
            // itself.
            viewControl.loginCallBack(new FYSPResponse(isSuccess, response));
        }
    }
}
