/*
 * Plays the frames by reposting one runnable that decodes the next file and shows it. Animater
 * copies the paths and clamps the delay. startAnimater resets the index and posts the runnable.
 * stopAnimater or detaching cancels it. The runnable and these methods share mRunning and mIndex.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a frame animation from image files: Animater sets the frames (local paths) and the time of
 * one frame in milliseconds, startAnimater shows them once in order and keeps the last one.
 */
public class FrameImageView extends ImageView {

    private final List<String> mFrames = new ArrayList<>();
    private int mFrameDuration = 100;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // After the last frame the loop ends with that frame still shown; e.g. three frames at
            // 100 ms show at 0, 100 and 200 ms, and the loop stops at 300 ms.
            if (mIndex >= mFrames.size()) {
                mRunning = false;
                return;
            }
            // Decoding happens on the view's thread at each frame; a file that fails to decode
            // keeps the previous image but still takes its time slot.
            Bitmap bitmap = BitmapFactory.decodeFile(mFrames.get(mIndex));
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
            mIndex++;
            postDelayed(this, mFrameDuration);
        }
    };

    public FrameImageView(Context context) {
        super(context);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void Animater(List<String> imageList, int frameDuration) {
        // Stops any playback first so the running loop never reads the list while it is being
        // replaced.
        stopAnimater();
        mFrames.clear();
        if (imageList != null) {
            // The paths are copied, so later changes to the caller's list do not affect playback.
            mFrames.addAll(imageList);
        }
        // The delay is at least 1 ms, e.g. 0 or -5 becomes 1.
        mFrameDuration = Math.max(frameDuration, 1);
    }

    public void startAnimater() {
        // Cancels a pending frame so a restart does not leave two loops running.
        stopAnimater();
        mIndex = 0;
        mRunning = true;
        post(mNextFrame);
    }

    public void stopAnimater() {
        mRunning = false;
        removeCallbacks(mNextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimater();
        super.onDetachedFromWindow();
    }
}
