/*
 * Keeps the process's Application and a weak reference to the most recently created or resumed
 * Activity, updated by registering itself for Android's activity lifecycle callbacks. init must
 * run before getApplication returns anything; other classes read both values from here.
 */
package com.brivania.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brivania.debuger.FYDebugger;

import java.lang.ref.WeakReference;

/**
 * 应用上下文：Application 与当前最上层的 Activity。
 * Set up by {@link FYAPPInitProvider} when the app starts, before Application.onCreate.
 */
public class FYAPP implements Application.ActivityLifecycleCallbacks {
    public static final String VERSION = "3.3.39";

    private static final FYAPP instance = new FYAPP();

    /**
     * volatile so that a value written on the main thread is seen by readers on other threads.
     */
    private volatile Application mApplication;
    /**
     * Weak, so holding the top Activity never keeps a finished one from being collected; it starts
     * empty, so getTopActivity returns null until the first Activity is created.
     */
    private volatile WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    private FYAPP() {
    }

    public static FYAPP getInstance() {
        return instance;
    }

    public String name() {
        return "FYAPP";
    }

    public void init(Application application) {
        // A second init removes the earlier registration first, so callbacks are not delivered
        // twice.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
        FYDebugger.getInstance().registModuleVersion(name(), VERSION);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getTopActivity() {
        return mTopActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked Activity clears it: if A and then B are created and B is destroyed, the
        // result is null until A resumes.
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
    }
}
