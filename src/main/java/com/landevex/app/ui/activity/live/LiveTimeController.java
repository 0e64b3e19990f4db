/*
 * Drives the live elapsed-time display. startTimer seeds a seconds counter from the presenter's
 * create time plus a 3 second lead. A Timer then ticks the counter once per second on a background
 * thread and posts the formatted hh:mm:ss to tvTime on the UI thread. stopTimer cancels the Timer
 * and clears the view. init must set the Activity before the first tick.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;

import com.landevex.app.log.Logger;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class LiveTimeController {

    private static final int DEFAULT_DELAY_IN_SEC = 3;

    private static final String LOG_TAG = "[LiveTimeController] ";

    private static final String TIME_FORMAT = "%s:%s:%s";

    private static DecimalFormat TIME_DF = new DecimalFormat("00");

    private Activity mActivity;
    private LiveVoiceViewHolder mViewHolder;
    private LiveVoicePresenter mPresenter;

    /**
     * Elapsed seconds, shared by the Timer thread and getTimeString.
     */
    private int time = 0;
    private int seconds = 0;
    private int minutes = 0;
    private int hours = 0;

    private Timer mTimer;

    public LiveTimeController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void startTimer() {
        Logger.d2(LOG_TAG, "[startTimer]");
        long curServerTime = System.currentTimeMillis();
        long createTime = mPresenter.getCreateTime();
        if (createTime == 0) {
            time = 0;
        } else {
            // A negative difference, when the device clock is behind createTime, is clamped to 0.
            // Example: created 100 s ago gives 100, then 103 after the lead below.
            time = (int) (Math.max(0, curServerTime - createTime) / 1000);
        }

        time += DEFAULT_DELAY_IN_SEC;

        // Repeated calls reseed time but reuse a running Timer, so only one Timer ticks at a time.
        if (mTimer == null) {
            mTimer = new Timer();
            // The first tick comes after 3 s, then one every second.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    time++;
                    seconds = time % 60;
                    minutes = (time / 60) % 60;
                    hours = time / 3600;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String str = String.format(TIME_FORMAT, TIME_DF.format(hours), TIME_DF.format(minutes), TIME_DF.format(seconds));
                            mViewHolder.tvTime.setText(str);
                        }
                    });
                }
            }, DEFAULT_DELAY_IN_SEC * 1000L, 1000);
        }
    }

    /**
     * Formats the current counter without waiting for a tick. Example: 3725 s gives 01:02:05.
     */
    public String getTimeString() {
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;
        return String.format(TIME_FORMAT, TIME_DF.format(hours), TIME_DF.format(minutes), TIME_DF.format(seconds));
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            // Nulling the field lets a later startTimer create a fresh Timer, since a cancelled
            // Timer cannot be scheduled again.
            mTimer = null;
        }
        mViewHolder.clearTimer();
    }

}
