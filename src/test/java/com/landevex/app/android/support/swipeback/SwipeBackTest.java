package com.landevex.app.android.support.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.landevex.app.R;
import com.landevex.app.ui.activity.location.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * A swipe-back screen (here the location picker) closes when its content is dragged from the left
 * edge past 30% of the width; a short slow drag, a drag from inside, or a disabled gesture leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags slowly from fromX to toX at height y, holds still, releases, and lets any settling end. */
    private static void swipe(SwipeBackLayout layout, float y, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 20; i++) {
            idle(50);
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 20, y, 0));
        }
        idle(200);
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, y, 0));
        idle(200);
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        for (int i = 0; i < 20; i++) {
            idle(100);
            layout.computeScroll();
        }
    }

    @Test
    public void edgeSwipeClosesOnlyPastThreshold() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().visible().get();
        SwipeBackLayout layout = activity.getSwipeBackLayout();
        assertSame(activity.getWindow().getDecorView(), layout.getParent());
        int width = layout.getWidth();
        assertTrue(width > 0);
        // swipes run along the toolbar, so releasing clicks no list row
        View toolbar = activity.findViewById(R.id.activity_movies_toolbar);
        int[] at = new int[2];
        toolbar.getLocationInWindow(at);
        float y = at[1] + toolbar.getHeight() / 2f;

        // a short slow drag from the edge settles back
        swipe(layout, y, 2, width * 0.15f);
        assertFalse(activity.isFinishing());
        assertEquals(0, layout.getChildAt(0).getLeft());

        // a drag that starts inside the content is no swipe back
        swipe(layout, y, width / 2f, width);
        assertFalse(activity.isFinishing());

        // with the gesture disabled (as ViewPhotoActivity does) the edge does nothing
        activity.setSwipeBackEnable(false);
        swipe(layout, y, 2, width * 0.8f);
        assertFalse(activity.isFinishing());
        activity.setSwipeBackEnable(true);

        // released past 30% of the width, the page slides out and the screen closes
        swipe(layout, y, 2, width * 0.5f);
        assertEquals(width, layout.getChildAt(0).getLeft());
        assertTrue(activity.isFinishing());
    }
}
