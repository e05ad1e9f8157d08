/*
 * Reuses FastLoginCallback unchanged, so a login reply reaches the dialog's loginCallBack exactly
 * as a fast-login reply does, failures included.
 */
package com.obdavex.sandbox.platform.control;

import com.obdavex.sandbox.platform.listener.FYSPLoginViewControl;
import com.obdavex.sandbox.platform.manager.AccountManager;

/**
 * The login reply, handed on like a fast login's.
 */
public class UserLoginCallback extends AccountManager.FastLoginCallback {
    public UserLoginCallback(AccountManager accountManager, FYSPLoginViewControl viewControl) {
        super(accountManager, viewControl);
    }
}
