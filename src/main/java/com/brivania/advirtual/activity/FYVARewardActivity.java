/*
 * Shows a placeholder rewarded ad whose timer ticks once a second, updating the countdown until it
 * reaches zero and the reward fires. Taps, the reward and closing all go to the callback held in
 * FYVirTualListenerHolder, which is read once when the page is created. close stops the timer
 * before notifying, and onDestroy stops it again in case the page goes away some other way.
 */
package com.brivania.advirtual.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brivania.advirtual.FYVAReward;
import com.brivania.advirtual.listener.FYVirTualListenerHolder;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYTimerPlus;

/**
 * 激励广告页：a placeholder ad. A tap on the ad is a click, watching it for WATCH_SECONDS earns the reward,
 * and the close button or back closes it (closing earlier earns nothing).
 */
public class FYVARewardActivity extends Activity {
    private static final int WATCH_SECONDS = 15;

    private final FYTimerPlus mTimer = new FYTimerPlus();
    private FYVAReward.FYVARewardCallback mListener;
    private TextView mCountdown;
    private int mSecondsLeft = WATCH_SECONDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FYResUtils.getLayoutId("fyva_reward_activity"));
        // Read only here, so a listener set after the page is created never reaches it.
        mListener = FYVirTualListenerHolder.getInstence().getListener();
        mCountdown = findViewById(FYResUtils.getId("fyva_countdown"));
        findViewById(FYResUtils.getId("fyva_ad")).setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClicked();
            }
        });
        findViewById(FYResUtils.getId("fyva_close")).setOnClickListener(view -> close());
        // Shows the full WATCH_SECONDS before the first tick arrives.
        showCountdown();
        mTimer.setIntervalSecond(1);
        mTimer.setListener(this::onSecond);
        mTimer.start();
    }

    private void onSecond() {
        // Example: starting from 15, the fifteenth tick brings the count to 0, so the reward fires
        // after 15 seconds, not 16.
        mSecondsLeft--;
        if (mSecondsLeft > 0) {
            showCountdown();
            return;
        }
        // Stopping the timer first keeps further ticks from pushing the count below zero and
        // firing the reward again.
        mTimer.stop();
        mCountdown.setText(FYResUtils.getString("fyva_rewarded"));
        if (mListener != null) {
            mListener.onRewarded();
        }
    }

    private void showCountdown() {
        mCountdown.setText(String.format(FYResUtils.getString("fyva_countdown"), mSecondsLeft));
    }

    private void close() {
        // Keeps the close button and back from both notifying onClosed when the page is already
        // finishing.
        if (isFinishing()) {
            return;
        }
        mTimer.stop();
        if (mListener != null) {
            mListener.onClosed();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        mTimer.stop();
        super.onDestroy();
    }
}
