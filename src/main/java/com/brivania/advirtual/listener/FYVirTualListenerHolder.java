/*
 * A process-wide singleton holding one reward callback. Setting a callback replaces the previous
 * one, and FYVARewardActivity reads it when it is created.
 */
package com.brivania.advirtual.listener;

import com.brivania.advirtual.FYVAReward;

/**
 * 广告回调：the callback of the last doInit, for FYVARewardActivity.
 */
public class FYVirTualListenerHolder {
    private static final FYVirTualListenerHolder instance = new FYVirTualListenerHolder();

    private FYVAReward.FYVARewardCallback listener;

    public static FYVirTualListenerHolder getInstence() {
        return instance;
    }

    public FYVAReward.FYVARewardCallback getListener() {
        // Null until a callback is set, so every caller checks for null before use.
        return listener;
    }

    public void setListener(FYVAReward.FYVARewardCallback listener) {
        this.listener = listener;
    }
}
