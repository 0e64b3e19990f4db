package com.landevex.app.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be swiped to only up to a limit: on the last viewable page a swipe
 * towards the next page is not taken. The limit is raised with setMaxViewableCount.
 */
public class QuestionViewPager extends ViewPager {

    private int mMaxViewableCount = Integer.MAX_VALUE;
    private float mDownX;

    public QuestionViewPager(Context context) {
        super(context);
    }

    public QuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages 0 to count - 1 can be reached by swiping.
     */
    public void setMaxViewableCount(int count) {
        mMaxViewableCount = count;
    }

    public boolean isLastViewablePage(int position) {
        return position >= mMaxViewableCount - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        if (isSwipeToNextBlocked(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        if (isSwipeToNextBlocked(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isSwipeToNextBlocked(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && isLastViewablePage(getCurrentItem())
                && ev.getX() < mDownX;
    }
}
