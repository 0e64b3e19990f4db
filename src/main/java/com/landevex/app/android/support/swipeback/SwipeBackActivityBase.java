/*
 * Contract for activities that expose a swipe-back layout, scroll-to-finish and gesture toggle.
 */
package com.landevex.app.android.support.swipeback;

public interface SwipeBackActivityBase {
    public SwipeBackLayout getSwipeBackLayout();
    public void scrollToFinishActivity();
    public void setSwipeBackEnable(boolean enable);
}
