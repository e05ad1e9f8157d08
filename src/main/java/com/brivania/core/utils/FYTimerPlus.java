/*
 * Repeating main-thread timer made of one Handler and one self-reposting Runnable. Callers set the
 * interval and listener, then call start; stop removes the pending post.
 */
package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器：start 之后每隔 intervalSecond 秒在主线程回调一次，直到 stop
 */
public class FYTimerPlus {
    public interface FYTimerListener {
        void onTick();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIntervalSecond = 1;
    private FYTimerListener mListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Reposting before calling the listener means a stop() called from inside onTick
            // removes this new post and ends the timer.
            mHandler.postDelayed(this, mIntervalSecond * 1000L);
            if (mListener != null) {
                mListener.onTick();
            }
        }
    };

    public void setIntervalSecond(int intervalSecond) {
        mIntervalSecond = intervalSecond;
    }

    public void setListener(FYTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        // Removing first makes a second start restart the countdown instead of running two chains
        // of ticks.
        mHandler.removeCallbacks(mTick);
        // The first tick comes one interval after start, not immediately. The interval is read at
        // each repost, so a change applies from the next scheduling.
        mHandler.postDelayed(mTick, mIntervalSecond * 1000L);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
