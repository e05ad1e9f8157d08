/*
 * Reuses FastLoginCallback unchanged, so a register reply is wrapped in FYSPResponse and handed to
 * the same loginCallBack, failures included.
 */
package com.obdavex.sandbox.platform.control;

import com.obdavex.sandbox.platform.listener.FYSPLoginViewControl;
import com.obdavex.sandbox.platform.manager.AccountManager;

/**
 * The register reply, handed on like a fast login's.
 */
public class UserRegisterCallback extends AccountManager.FastLoginCallback {
    public UserRegisterCallback(AccountManager accountManager, FYSPLoginViewControl viewControl) {
        super(accountManager, viewControl);
    }
}
