/*
 * Fakes a rewarded ad without any loading: doInit stores the ad id and callback and also hands the
 * callback to the shared FYVirTualListenerHolder. load reports success at once, and show reports
 * the ad as shown and then starts FYVARewardActivity from the application context. doInit must run
 * first, because load and show do nothing while the callback is null.
 */
package com.brivania.advirtual;

import android.app.Application;
import android.content.Intent;

import com.safedk.android.utils.Logger;
import com.brivania.advirtual.activity.FYVARewardActivity;
import com.brivania.advirtual.listener.FYVirTualListenerHolder;
import com.brivania.core.base.FYAPP;

public class FYVAReward {
    private String adId;
    private FYVARewardCallback mListener;
    public static final String VERSION = "3.3.36";
    public static final String INTERNAL_VERSION = "10059";

    /**
     * 广告相关回调
     */
    public interface FYVARewardCallback {
        /**
         * 加载广告成功
         */
        void onLoaded();

        /**
         * 加载广告失败
         */
        void onFailed();

        /**
         * 展示广告
         */
        void onShowed();

        /**
         * 广告被点击
         */
        void onClicked();

        /**
         * 广告关闭
         */
        void onClosed();

        /**
         * 奖励
         */
        void onRewarded();
    }


    /**
     * 初始化广告ID和回调
     *
     * @param adId：广告ID
     * @param listener：广告回调
     */
    public void doInit(String adId, FYVARewardCallback listener) {
        // The same listener is kept here and in the holder, so a later doInit replaces both.
        this.mListener = listener;
        this.adId = adId;
        FYVirTualListenerHolder.getInstence().setListener(listener);
    }

    /**
     * No request is made: onLoaded fires on the caller's thread straight away, and onFailed is
     * never called from here.
     */
    public void load() {
        if (mListener != null) {
            mListener.onLoaded();
        }
    }

    public void show() {
        // With no listener set, show neither reports anything nor opens the activity.
        if (mListener != null) {
            // onShowed is reported before the activity is started, not after it appears.
            mListener.onShowed();
            Intent intent = new Intent();
            // NEW_TASK is needed because the activity is started from the Application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(FYAPP.getInstance().getApplication(), FYVARewardActivity.class);
            startApplicationActivity(FYAPP.getInstance().getApplication(), intent);
        }
    }

    public static void startApplicationActivity(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped quietly; a null application is not checked and would throw.
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }
}
