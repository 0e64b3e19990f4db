/*
 * Shows a seconds countdown in a TextView, decrementing on a java.util.Timer thread and posting
 * each displayed value to the UI thread through uiAction. The count may run delayInSeconds below
 * zero, showing 0 meanwhile, before the Timer is cancelled and onEnd is called. stop instead
 * clears the count, refreshes the view at once and calls onStop. addTime shares the object's lock
 * with the per-tick decrement, so added seconds are not lost.
 */
package com.landevex.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import com.landevex.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于显示聊天倒计时控制
 */
public class ChatTimeControl {
    public static final int STATUS_STOP = 0;
    public static final int STATUS_RUNNING = 1;

    private Activity context;
    private TextView view;
    // 通过定时器模拟倒数计时
    private Timer timer;
    private int time = 0;
    private int status = STATUS_STOP;
    private int delayInSeconds = 0;
    private EventListener listener;

    public interface EventListener {
        void onStop();
        void onStopCounting();
        void onEnd();
    }

    public ChatTimeControl(Activity context, TextView view, EventListener listener) {
        this(context, view, listener, 0);
    }

    public ChatTimeControl(Activity context, TextView view, EventListener listener, int delayInSeconds) {
        this.context = context;
        this.view = view;
        this.listener = listener;
        this.delayInSeconds = delayInSeconds;
    }

    public void reset() {
        time = 0;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        status = STATUS_STOP;
    }

    /**
     * Can extend a running countdown; for example, adding 10 while time is 3 makes the next ticks
     * show 12, 11 and so on.
     */
    public synchronized void addTime(int delta) {
        time += delta;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    public void start(int seconds) {
        // Ignored when seconds is not positive or a countdown is already running; call stop or
        // reset first to restart.
        if (seconds <= 0 || isRunning()) {
            return;
        }
        if (view != null && context != null) {
            view.setTextSize(18);
            view.setTextColor(context.getResources().getColor(R.color.white));
        }
        time = seconds;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the count reaches zero, onStopCounting fires on even values only, so every
                // other second; with a delay of 2 it fires at 0 and at -2.
                if (time <= 0 && listener != null && time%2 == 0) {
                    listener.onStopCounting();
                }
                boolean ended;
                synchronized (ChatTimeControl.this) {
                    // Worked example, start(3) with delay 2: the ticks show 2, 1, 0, 0, 0. On the
                    // sixth tick time is -2, the test passes, time is reset to 0 and onEnd fires.
                    ended = time <= 0 - delayInSeconds;
                    time = ended ? 0 : time - 1;
                }
                if (ended) {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    status = STATUS_STOP;
                    if (listener != null) {
                        listener.onEnd();
                    }
                } else {
                    context.runOnUiThread(uiAction);
                }
            }
        }, 0, 1000);
        status = STATUS_RUNNING;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        time = 0;
        // 直接刷新UI，不等timer
        context.runOnUiThread(uiAction);
        status = STATUS_STOP;
        if (listener != null) {
            listener.onStop();
        }
    }

    private Runnable uiAction = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                int t = Math.max(0, time);
                view.setText(String.valueOf(t));
            }
        }
    };
}
