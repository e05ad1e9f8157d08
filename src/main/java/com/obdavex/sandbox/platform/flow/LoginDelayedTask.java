/*
 * Opens the register dialog through LoginFlow.show, so it waits while the game is stopped.
 */
package com.obdavex.sandbox.platform.flow;

import com.obdavex.sandbox.platform.page.FYSPRegisterDialog;

/**
 * After the login dialog's register link: the register dialog.
 */
public class LoginDelayedTask implements Runnable {
    @Override
    public void run() {
        LoginFlow.show(new FYSPRegisterDialog());
    }
}
