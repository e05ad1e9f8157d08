/*
 * An activity whose only work is to open the user centre when it is created.
 */
package com.obdavex.sandbox.platform.page;

import android.app.Activity;
import android.os.Bundle;

import com.obdavex.sandbox.platform.manager.SandboxAction;

/**
 * Hosts the user centre, so that its back and switch buttons finish this activity and not the
 * game's.
 */
public class FYSPUserCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, recreation included, and each call builds a new centre page.
        SandboxAction.showUserCenter();
    }
}
