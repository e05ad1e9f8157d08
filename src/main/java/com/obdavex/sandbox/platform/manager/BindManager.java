/*
 * Shares two callback slots between the user centre and its bind page.
 */
package com.obdavex.sandbox.platform.manager;

import android.os.Bundle;

/**
 * Switches between the user centre and its bind pages ("bindType" in the bundle).
 */
public class BindManager {
    private static BindManager instance;
    /**
     * Public, and replaced on each assignment. SandboxAction.showUserCenter sets a new handler
     * every time the centre opens, so only the latest page's handler runs.
     */
    public BindListener bindListener;
    public ResultCallback resultCallback;

    public static BindManager getInstance() {
        if (instance == null) {
            instance = new BindManager();
        }
        return instance;
    }

    /** From the user centre to a bind page: "portraitBind" or "portraitRealName". */
    public interface BindListener {
        void toBind(Bundle bundle);
    }

    /** Back from a bind page: "RealBackPortraitCenter". */
    public interface ResultCallback {
        void onResult(Bundle bundle);
    }
}
