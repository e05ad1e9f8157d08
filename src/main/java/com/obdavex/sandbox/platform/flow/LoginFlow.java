/*
 * Routes every sandbox page through show, which holds a page back while the game is stopped.
 */
package com.obdavex.sandbox.platform.flow;

import android.app.DialogFragment;

import com.obdavex.sandbox.platform.manager.SessionStateManager;
import com.obdavex.sandbox.platform.page.FYSPLoginDialog;
import com.obdavex.sandbox.platform.util.DelayedTask;
import com.brivania.core.base.FYAPP;

/**
 * Opens the sandbox pages on the top activity.
 */
public class LoginFlow {
    public static void showLogin() {
        show(new FYSPLoginDialog());
    }

    /** A page asked for while the game is stopped opens once it starts again. */
    public static void show(DialogFragment page) {
        // Rechecks every 200 ms by calling show again, so the page opens on the first check after
        // the stop ends. DelayedTask also waits on TaskStateManager's own, separate flag.
        if (SessionStateManager.getInstance().isStopped) {
            DelayedTask delayedTask = new DelayedTask();
            delayedTask.task = () -> show(page);
            delayedTask.delayMillis = 200L;
            delayedTask.start();
            return;
        }
        // The fragment tag is the page class's simple name. A top activity must exist when this
        // line runs.
        page.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), page.getClass().getSimpleName());
    }
}
