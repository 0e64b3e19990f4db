/*
 * Draws three filled white circles that grow from the view's centre and fade, driven by a runnable
 * that reposts itself. start records the start time and posts the runnable, which invalidates
 * about every 16 ms while mRunning holds. onDraw derives each ring's radius and alpha from the
 * time since start. stop and detaching clear the flag and the pending frame.
 */
package com.landevex.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the centre and fade out, while someone speaks: start() and stop().
 */
public class RippleWaveView extends View {

    /**
     * The rings are offset by WAVE_DURATION / WAVE_COUNT, 500 ms each, so a new ring starts every
     * half second.
     */
    private static final int WAVE_COUNT = 3;
    private static final long WAVE_DURATION = 1500;
    private static final long FRAME_DELAY = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public RippleWaveView(Context context) {
        this(context, null);
    }

    public RippleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    public void start() {
        // A second start while running keeps the first start time and avoids posting a second
        // frame loop.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
        post(mFrame);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mFrame);
        // Redraws once so that onDraw, now seeing mRunning false, leaves the view empty; the
        // visibility set by start is kept.
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings grow only to the shorter half-side, so they stay inside the view.
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - mStartTime;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Worked: at elapsed 200 ms the rings are at 200, 700 and 1200 ms of their cycle,
            // giving fractions 0.13, 0.47 and 0.8.
            long t = (elapsed + i * WAVE_DURATION / WAVE_COUNT) % WAVE_DURATION;
            float fraction = (float) t / WAVE_DURATION;
            // Alpha falls from 153 (0.6 of full) to 0 as the ring grows; at fraction 0.8 it is 30.
            mPaint.setAlpha((int) (255 * (1 - fraction) * 0.6f));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }
}
