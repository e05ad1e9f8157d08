/*
 * One shared flag that DelayedTask reads before running its task. It is separate from
 * SessionStateManager's flag, which LoginFlow reads.
 */
package com.obdavex.sandbox.platform.manager;

/**
 * Whether delayed tasks must wait: the game is stopped (between onStop and onStart).
 */
public class TaskStateManager {
    private static TaskStateManager instance;
    public boolean isStopped;

    public static TaskStateManager getInstance() {
        if (instance == null) {
            instance = new TaskStateManager();
        }
        return instance;
    }
}
