/*
 * Animates a progress bar like a level meter: toProgress with a positive target rises from the
 * current progress to the target and then falls linearly to zero, the two phases sharing 600 ms. A
 * call made during an animation cancels it and starts again from wherever the bar is.
 */
package com.landevex.app.ui.view.custom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class CustomVolumeBar extends ProgressBar {


    private static final String PROP_NAME_PROGRESS = "progress";

    protected int lastProgress = 0;

    public CustomVolumeBar(Context context) {
        this(context, null);
    }

    public CustomVolumeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVolumeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    private AnimatorSet animation = new AnimatorSet();

    public void toProgress(int progress) {
        // Negative targets become 0, and a 0 target returns early, leaving any running animation
        // alone.
        progress = Math.max(0, progress);
        lastProgress = getProgress();
        if (progress == 0) {
            return;//don't animate.
        }

        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
        animation = new AnimatorSet();
        int gap = Math.abs(progress - lastProgress);
        // Rise time is the rise's share of the total travel. Example: from 20 to 60 the gap is 40,
        // so the rise takes 600*40/100 = 240 ms and the fall 360 ms; from 60 to 60 there is no
        // rise.
        final long upDuration = 600 * gap / (gap + progress);
        final ObjectAnimator swing = ObjectAnimator.ofInt(this, PROP_NAME_PROGRESS, new int[]{progress, 0});
        swing.setDuration(600 - upDuration);
        swing.setInterpolator(new LinearInterpolator());

        if (upDuration > 0) {
            final ObjectAnimator down = ObjectAnimator.ofInt(this, PROP_NAME_PROGRESS, new int[]{lastProgress, progress});
            down.setDuration(upDuration);
            down.setInterpolator(new LinearInterpolator());
            // The rise plays first and the fall follows it.
            animation.play(swing).after(down);
        } else {
            animation.play(swing);
        }
        animation.start();
    }

}
