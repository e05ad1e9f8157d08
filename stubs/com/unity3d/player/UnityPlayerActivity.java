// Stand-in for the Unity game activity (the engine is not here): a plain screen that is a LifecycleOwner.
package com.unity3d.player;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class UnityPlayerActivity extends Activity implements LifecycleOwner {
    /**
     * Drops every observer, and reports RESUMED for any live, unfinished activity, even a paused
     * one.
     */
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
        }

        @Override
        public State getCurrentState() {
            return isDestroyed() ? State.DESTROYED : isFinishing() ? State.CREATED : State.RESUMED;
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
