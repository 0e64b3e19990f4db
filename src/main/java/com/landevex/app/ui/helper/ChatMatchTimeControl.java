/*
 * Counts up whole seconds for a match on a java.util.Timer thread and reports each tick to an
 * EventListener, plus one onUpdate call when the count reaches UPDATE_TIME. start, stop and reset
 * replace or cancel the single Timer under the object's lock. Each scheduled task checks that it
 * still belongs to the current Timer, so ticks from a replaced Timer are dropped. Listener
 * callbacks run on the Timer thread, not the UI thread.
 */
package com.landevex.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于聊天匹配计时控制
 */
public class ChatMatchTimeControl {
    /**
     * Tick value at which onUpdate fires; ticks start at 0 one second apart, so this is the 31st
     * tick, about 30 seconds after start.
     */
    public static final int UPDATE_TIME = 30;

    public static final int STATUS_STOP = 0;
    public static final int STATUS_RUNNING = 1;

    private Activity context;
    private TextView view;
    // 通过定时器按秒计时
    private Timer timer;
    private int time = 0;
    private int status = STATUS_STOP;
    private EventListener listener;

    public interface EventListener {
        void onTick(int time);
        void onStop();
        void onUpdate();
    }

    public ChatMatchTimeControl(Activity context, TextView view, EventListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
    }

    /**
     * Cancels the timer without calling onStop, unlike stop.
     */
    public synchronized void reset() {
        time = 0;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        status = STATUS_STOP;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    public synchronized void start() {
        if (isRunning()) {
            stop();
        }

        time = 0;
        final Timer current = new Timer();
        timer = current;
        timer.schedule( new TimerTask() {
            @Override
            public void run() {
                synchronized (ChatMatchTimeControl.this) {
                    if (timer != current) {
                        return;
                    }
                    if (listener != null) {
                        listener.onTick(time);
                    }
                    if (time == UPDATE_TIME && listener != null) {
                        listener.onUpdate();
                    }
                    // WARNING: must add it at the end
                    time++;
                }
            }
        }, 0, 1000);

        status = STATUS_RUNNING;
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        time = 0;
        status = STATUS_STOP;
        if (listener != null) {
            listener.onStop();
        }
    }
}
