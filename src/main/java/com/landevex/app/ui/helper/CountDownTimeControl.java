/*
 * Counts down whole seconds on a background Timer, shows the remaining value in a TextView through
 * TimeUtils.getClockTime, and notifies an EventListener once the count has run out. start arms a
 * one-second repeating task that decrements the shared time field and posts uiAction to the
 * Activity's UI thread. reset and stop cancel the timer and clear the count. The status field
 * makes start return early while a countdown is running.
 */
package com.landevex.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import com.landevex.app.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时控制
 */
public class CountDownTimeControl {
    private Activity context;
    private Timer timer;
    private int time = 0;
    private TextView view;
    private int status = STATUS_STOP;
    private EventListener listener;

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_STOP = 0;

    public CountDownTimeControl(Activity c, TextView v, EventListener l) {
        context = c;
        view = v;
        listener = l;
    }

    public void reset() {
        time = 0;
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        status = STATUS_STOP;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    /**
     * With a delay of 0 the first tick runs at once, so start(3) shows 2, 1 and 0 on the first
     * three ticks, and onEnd fires on the fourth, about three seconds after start.
     */
    public void start(final int length) {
        if(isRunning()) {
            return;
        }

        time = length;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(time <= 0) {
                    time = 0;
                    if(timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    status = STATUS_STOP;
                    if(listener != null) {
                        // onEnd is called on the Timer's background thread, not the UI thread, so
                        // a listener that touches views has to post that work to the UI thread
                        // itself.
                        listener.onEnd();
                    }
                } else {
                    time--;
                    context.runOnUiThread(uiAction);
                }
            }
        }, 0, 1000);

        status = STATUS_RUNNING;
    }

    public void stop() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        time = 0;
        status = STATUS_STOP;
    }

    private Runnable uiAction = new Runnable() {
        @Override
        public void run() {
            if(view != null) {
                String text = TimeUtils.getClockTime(time);
                view.setText(text);
            }
        }
    };

    public interface EventListener {
        public void onEnd();
    }

    public class CountDownEvent {
        int time;
        int action;

        public CountDownEvent(int action, int length) {
            this.action = action;
            this.time = Math.max(1,length);
        }
    }
}
