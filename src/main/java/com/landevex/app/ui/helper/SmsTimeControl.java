/*
 * Runs the resend countdown for an SMS code button. start disables the TextView and ticks once a
 * second on a background Timer, labelling the view with the resend text and the seconds left in
 * brackets. When the count runs out, the task cancels its timer, re-enables the view on the UI
 * thread and calls onEnd. stop and reset end the countdown early and re-enable the view, and of
 * these only stop calls onStop.
 */
package com.landevex.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码倒计时控制
 */
public class SmsTimeControl {
    private Activity mActivity;
    private Timer timer;
    private int time = 0;
    private TextView view;
    private int status = STATUS_STOP;
    private EventListener listener;

    private static final String TIPS_RESEND = "重新发送";

    public static final int DEFAULT_LENGTH = 60;

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_STOP = 0;

    public SmsTimeControl(Activity c, TextView v) {
        mActivity = c;
        view = v;
    }

    public void setEventListener(EventListener l) {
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

        setStoppedView();
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    public void start(final int length) {
        // A length of zero or less, or a countdown that is already running, leaves everything
        // unchanged.
        if(length <= 0 || isRunning()) {
            return;
        }

        time = length;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With start(60) the label shows 59 down to 1, then the plain resend text at 0,
                // and the view is re-enabled one tick later, about 60 seconds after start.
                if(time <= 0) {
                    time = 0;
                    if(timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    status = STATUS_STOP;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setStoppedView();
                        }
                    });
                    if(listener != null) {
                        listener.onEnd();
                    }
                } else {
                    time--;
                    mActivity.runOnUiThread(uiAction);
                }
            }
        }, 0, 1000);

        // setStartedView changes the view directly on the calling thread, so start has to be
        // called from the UI thread.
        setStartedView();

        status = STATUS_RUNNING;
    }

    public void stop() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        time = 0;
        // time is zeroed first so that the posted label update shows the plain resend text.
        mActivity.runOnUiThread(uiAction);
        status = STATUS_STOP;
        setStoppedView();
        if(listener != null) {
            listener.onStop();
        }
    }

    private void setStoppedView() {
        view.setEnabled(true);
    }

    private void setStartedView() {
        view.setEnabled(false);
    }

    private Runnable uiAction = new Runnable() {
        @Override
        public void run() {
            if(view != null) {
                String text = time > 0 ? TIPS_RESEND + "(" + String.valueOf(time) +")" : TIPS_RESEND;
                view.setText(text);
            }
        }
    };

    public interface EventListener {
        public void onEnd();
        public void onStop();
    }
}
