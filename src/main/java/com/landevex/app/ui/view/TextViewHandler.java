/*
 * Plays text into a TextView as a typewriter effect, revealing one more character every 100 ms
 * through messages this Handler posts to itself. run or playTextView resets the counters and
 * schedules the first step. Each PLAY message shows a longer prefix and queues the next one. The
 * last step, or a stop request, writes the whole text and clears the caption flag. The TextView is
 * held weakly, and run must be called on the main thread.
 */
package com.landevex.app.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 打字机效果的Handler
 */
public final class TextViewHandler extends Handler {

    private static final int PLAY_TEXTVIEW = 1;

    private static final int FINISH_TEXTVIEW = 0;

    private static final int STOP_PLAY_TEXTVIEW = 10;

    /**
     * Weak so that a pending message does not keep the view alive; once the view is cleared, the
     * steps stop without rescheduling.
     */
    private final WeakReference<TextView> weakReferenceTextView;

    private CharSequence textViewContents;

    private float charProgress;

    private int remainingCount;

    private float charsPerStep;

    /**
     * Tells callers whether text is still being revealed; the synchronized accessors let other
     * threads read it.
     */
    private boolean isShowCaption = false;

    public TextViewHandler(TextView textView, CharSequence contents) {
        weakReferenceTextView = new WeakReference<TextView>(textView);
        textViewContents = contents;
    }


    public void playTextView(CharSequence contents) {
        textViewContents = contents;
        setIsShowCaption(!TextUtils.isEmpty(contents));
        run();
    }

    public void stopPlayTextView() {
        // Dropping pending steps first keeps a queued PLAY message from overwriting the full text
        // that the STOP message writes.
        removeMessages(FINISH_TEXTVIEW);
        removeMessages(PLAY_TEXTVIEW);
        sendEmptyMessageDelayed(STOP_PLAY_TEXTVIEW, 0);
    }

    private void processMessage() {
        removeMessages(PLAY_TEXTVIEW);
        final TextView textView = weakReferenceTextView.get();
        if (textView == null) {
            return;
        }
        // remainingCount starts at the text length, so for "abc" the steps show "a", then "ab",
        // and the third step writes the whole text and ends.
        if (--remainingCount == 0) {
            textView.setText(textViewContents);
            setIsShowCaption(false);
        } else {
            charProgress = charProgress + charsPerStep;
            // Clamped to the length so subSequence never reads past the end.
            int chars = Math.min(textViewContents.length(), (int) charProgress);
            textView.setText(textViewContents.subSequence(0, chars));
            sendEmptyMessageDelayed(PLAY_TEXTVIEW, 100);
        }
    }

    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Only allowed to run in UI-Thread");
        }

        if (TextUtils.isEmpty(textViewContents)) {
            return;
        }

        remainingCount = textViewContents.length();
        // Integer division of the length by itself, so one character is added per step.
        charsPerStep = textViewContents.length() / remainingCount;
        charProgress = 0;


        TextView textView = weakReferenceTextView.get();
        if (textView != null) {
            textView.setText("");
        }

        // Clears a step left from an earlier run so two timers never interleave.
        removeMessages(PLAY_TEXTVIEW);
        sendEmptyMessageDelayed(PLAY_TEXTVIEW, 100);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PLAY_TEXTVIEW: {
                processMessage();
                break;
            }

            case FINISH_TEXTVIEW: {
                removeMessages(FINISH_TEXTVIEW);
                // falls through to show the full text
            }

            case STOP_PLAY_TEXTVIEW: {
                removeMessages(STOP_PLAY_TEXTVIEW);
                final TextView textView = weakReferenceTextView.get();
                if (textView != null) {
                    textView.setText(textViewContents);
                }
                setIsShowCaption(false);
                break;
            }
        }
    }

    public synchronized boolean isShowCaption() {
        return this.isShowCaption;
    }

    public synchronized void setIsShowCaption(boolean isShowCaption) {
        this.isShowCaption = isShowCaption;
    }
}
