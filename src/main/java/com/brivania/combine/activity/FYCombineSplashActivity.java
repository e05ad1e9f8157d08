/*
 * Shows a splash screen that fades its image in over a configured duration and then opens the
 * platform activity named in the combine config. onCreate fixes the cutout mode, orientation and
 * layout, then setupSplashAnimation attaches the fade, whose end listener calls
 * startPlatformActivity. That method finishes the splash only when the target class loads.
 * Separately, onPostCreate starts a two-step timer on the shared handler that hides system UI
 * about 400 ms later, and both steps rely on splashView having been set in onCreate.
 */
package com.brivania.combine.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.safedk.android.utils.Logger;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

/**
 * 类的说明:【启动页】
 */
public class FYCombineSplashActivity extends Activity{

    /**
     * Root of the splash layout, set in onCreate and read by hideUiRunnable to change the system
     * UI visibility flags.
     */
    private View splashView;
    private String splashTime;
    private int splashDuration;//启动页时长

    /**
     * Main-thread handler shared by both delayed steps of the UI hide, so scheduleDelayedHide can
     * cancel a pending step on it.
     */
    private final Handler handler = new Handler();
    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {
            // Applies a fixed flag set to the splash root view; it is posted 300 ms after
            // delayHideRunnable runs.
            splashView.setSystemUiVisibility(4871);
        }
    };

    private final Runnable delayHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideSystemUiDelayed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全面屏支持,内容延伸至刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // 游戏横竖屏
        if("0".equals(FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // getIdentifier returns 0 when the name is missing, so the fysdk_splash layout and
        // fysdk_splash_image_view id must exist in the host app's resources.
        setContentView(getResources().getIdentifier("fysdk_splash", "layout", getPackageName()));
        splashView = findViewById(FYResUtils.getId("fy_splash_layout"));
        setupSplashAnimation();
    }

    /**
     * 设置启动页动画
     */
    private void setupSplashAnimation() {
        splashTime = FYCombineConfigManager.getInstance().FY_PLATFORM_SPLASH_TIME;
        // The duration in ms comes from a config string: "2000" gives 2000, while null, empty or
        // unparsable text such as "2s" falls back to 1000.
        if(!FYStringUtils.isEmpty(splashTime)) {
            try {
                splashDuration = Integer.valueOf(splashTime);
            } catch (Exception e) {
                FYLog.d(e.toString());
                splashDuration = 1000;
            }
        }else{
            splashDuration = 1000;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // With zero repeats the REVERSE mode never applies, so the image fades once from
        // transparent to opaque.
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(splashDuration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the fade is the only trigger for leaving the splash.
                startPlatformActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ImageView splashImageView = findViewById(getResources().getIdentifier("fysdk_splash_image_view", "id", getPackageName()));
        // setAnimation attaches the fade without an explicit start; it runs once the view is
        // drawn.
        splashImageView.setAnimation(alphaAnimation);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The 100 ms delay plus the 300 ms inside hideSystemUiDelayed means system UI is hidden
        // about 400 ms after this point.
        super.onPostCreate(savedInstanceState);
        // 延迟隐藏系统UI
        scheduleDelayedHide(100);
    }

    /**
     * 启动平台Activity
     */
    private void startPlatformActivity() {
        try {
            // The target class name comes from config; if it cannot be loaded, the stack trace is
            // printed and the splash stays open without finishing.
            Class targetClass = Class.forName(FYCombineConfigManager.getInstance().FY_PLATFORM_ACTIVITY);
            startActivitySafely(FYCombineSplashActivity.this, new Intent(FYCombineSplashActivity.this, targetClass));
            // Finishing after starting the target removes the splash from the back stack.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void hideSystemUiDelayed() {
        handler.postDelayed(hideUiRunnable, 300);
    }

    private void scheduleDelayedHide(int delayMillis) {
        // Removing any pending instance first keeps repeated calls from stacking several hides.
        handler.removeCallbacks(delayHideRunnable);
        handler.postDelayed(delayHideRunnable, delayMillis);
    }

    // 记录调用后启动Activity，intent为空时不启动
    public static void startActivitySafely(FYCombineSplashActivity activity, Intent intent) {
        // A fixed call marker is logged before the null check, so even an ignored null intent
        // leaves a log line.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/brivania/combine/activity/FYCombineSplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
