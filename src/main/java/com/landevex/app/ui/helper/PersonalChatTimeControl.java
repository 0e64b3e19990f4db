/*
 * Counts the elapsed seconds of a chat upward on a background Timer, shows them as mm:ss in a
 * TextView, and reports each completed minute and any pending countdown event to an EventListener.
 * start zeroes the counters and schedules a one-second repeating task that advances time, splits
 * it into minutes and seconds, checks the CountDownEvent set by setCountDownEvent, and posts
 * uiAction to the UI thread. stop cancels the timer, saves the elapsed length in lastTimeLength
 * and timeLengthStr, zeroes the counters and calls onStop.
 */
package com.landevex.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 解忧倒计时控制
 */
public class PersonalChatTimeControl {
    private Activity context;
    private Timer timer;
    private int time = 0;
    private int seconds = 0;
    private int minutes = 0;
    private TextView view;
    private int status = STATUS_STOP;
    private EventListener listener;
    private CountDownEvent countDownEvent = null;
    /**
     * Set by stop to the seconds counted before stopping, and cleared by reset and start.
     */
    private int lastTimeLength = 0;
    private String timeLengthStr = "";

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_STOP = 0;

    public static final int COUNT_DOWN_ACTION_COIN_NOT_ENOUGH = 1;
    public static final int COUNT_DOWN_ACTION_ONLY_ONE_MINUTE = 2;

    private static final String TIME_FORMAT = "%s:%s";
    /**
     * Pads each part to two digits, so 7 minutes and 5 seconds show as 07:05.
     */
    private static DecimalFormat TIME_DF = new DecimalFormat("00");

    public PersonalChatTimeControl(Activity c, TextView v, EventListener l) {
        context = c;
        view = v;
        listener = l;
    }

    public String getTimeLengthStr() {
        return timeLengthStr;
    }

    public int getLastTimeLength() {
        return lastTimeLength;
    }

    public void setCountDownEvent(int action, int length) {
        countDownEvent = new CountDownEvent(action, length);
    }

    public void reset() {
        time = 0;
        seconds = 0;
        minutes = 0;
        lastTimeLength = 0;
        timeLengthStr = "";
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

    public void start() {
        if(isRunning()) {
            return;
        }

        time = 0;
        lastTimeLength = 0;
        seconds = 0;
        minutes = 0;
        timeLengthStr = "";
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at once, so time becomes 1 right away; at time 125 seconds
                // is 5 and minutes is 2, and onMinute(1) fires when time reaches 60.
                time++;
                seconds = time % 60;
                minutes = time / 60;

                // 回调一分钟的回调
                if(seconds == 0) {
                    if(listener != null) {
                        listener.onMinute(minutes);
                    }
                }

                // 有倒计时，执行这个回调
                if(countDownEvent != null) {
                    // CountDownEvent clamps its length to at least 1, so for actions other than
                    // coin-not-enough the callback fires on the tick where time reaches 0; a
                    // length of 30 fires 30 ticks after the event was set.
                    countDownEvent.time--;
                    if(countDownEvent.action == COUNT_DOWN_ACTION_COIN_NOT_ENOUGH) {
                        // 等当前这一分钟的末尾再提示
                        if(seconds > 54 || seconds == 0) {
                            if(listener != null) {
                                listener.onCountDownEnd(countDownEvent.action);
                            }
                            // Clearing the event means each event fires once.
                            countDownEvent = null;
                        }
                    } else {
                        if(countDownEvent.time == 0) {
                            if(listener != null) {
                                listener.onCountDownEnd(countDownEvent.action);
                            }
                            countDownEvent = null;
                        }
                    }
                }

                context.runOnUiThread(uiAction);
            }
        }, 0, 1000);

        status = STATUS_RUNNING;
    }

    public void stop() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        // The display string and length are saved before the counters are zeroed, so the uiAction
        // posted below shows 00:00.
        timeLengthStr = String.format(TIME_FORMAT, TIME_DF.format(minutes), TIME_DF.format(seconds));
        lastTimeLength = time;
        time = 0;
        seconds = 0;
        minutes = 0;
        context.runOnUiThread(uiAction);
        status = STATUS_STOP;

        // 回调UI界面
        if(listener != null) {
            listener.onStop();
        }
    }

    private Runnable uiAction = new Runnable() {
        @Override
        public void run() {
            if(view != null) {
                String text = String.format(TIME_FORMAT, TIME_DF.format(minutes), TIME_DF.format(seconds));
                view.setText(text);
            }
        }
    };

    public interface EventListener {
        public void onStop();
        public void onEnd();
        public void onMinute(int minute);
        public void onCountDownEnd(int action);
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
