/*
 * Turns RecyclerView scroll deltas into two abstract callbacks and ignores vertical moves of 10
 * pixels or less per event.
 */
package com.landevex.app.ui.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动监听
 */
abstract public class ListViewScrollDetector extends RecyclerView.OnScrollListener {
    private int mScrollThreshold = 10;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
        if (isSignificantDelta) {
            // A positive dy means the list moved toward its later items, and that is reported as
            // onScrollUp; a dy of -15 gives onScrollDown, while a dy of 8 gives neither.
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }

    public abstract void onScrollUp();
    public abstract void onScrollDown();
}
