/*
 * Posts itself to a main-thread Handler. On each run it either runs the task or posts itself
 * again.
 */
package com.obdavex.sandbox.platform.util;

import android.os.Handler;
import android.os.Looper;

import com.obdavex.sandbox.platform.manager.TaskStateManager;

/**
 * Runs a task on the main thread after a delay; while the game is stopped it waits another delay.
 */
public class DelayedTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public Runnable task;
    public long delayMillis;

    /**
     * task and delayMillis must be set first. Posting from any thread still runs the task on the
     * main thread.
     */
    public void start() {
        MAIN.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (TaskStateManager.getInstance().isStopped) {
            // With a 200 ms delay, the flag is checked every 200 ms until it clears.
            start();
        } else {
            task.run();
        }
    }
}
