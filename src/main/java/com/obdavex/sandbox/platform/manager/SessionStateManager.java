/*
 * One shared flag that LoginFlow.show reads. It is separate from TaskStateManager's flag, so each
 * must be set on its own.
 */
package com.obdavex.sandbox.platform.manager;

/**
 * Whether the game is stopped (between onStop and onStart).
 */
public class SessionStateManager {
    private static SessionStateManager instance;
    public boolean isStopped;

    public static SessionStateManager getInstance() {
        if (instance == null) {
            instance = new SessionStateManager();
        }
        return instance;
    }
}
