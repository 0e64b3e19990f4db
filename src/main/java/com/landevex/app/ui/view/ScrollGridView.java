/*
 * Makes a GridView lay out every row at full height instead of scrolling inside itself. After each
 * measure pass it works out the width of one column's item and passes it to an optional listener.
 */
package com.landevex.app.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {
    private OnKnownGridItemWidthListener mOnKnownGridItemWidthListener;

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a large AT_MOST height so every row is laid out (no internal scrolling)
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The expand size above is shifted right by two because MeasureSpec keeps its mode in the
        // top two bits, so Integer.MAX_VALUE itself would not fit as a size.
        super.onMeasure(widthMeasureSpec, expandSpec);
        int adaptiveWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Skips the callback when the parent gave no usable width, so the listener never receives
        // a value built from zero.
        if (adaptiveWidth <= 0) {
            return;
        }
        // Spacing is counted for every gap including both outer edges, hence columns + 1. With a
        // 1080 px width, 10 px spacing and 3 columns, 1080 - 40 = 1040, and each item gets 1040 /
        // 3 = 346 px.
        adaptiveWidth = adaptiveWidth - getHorizontalSpacing() * (getNumColumns() + 1);
        int itemWidth = adaptiveWidth / getNumColumns();
        if (mOnKnownGridItemWidthListener != null) {
            mOnKnownGridItemWidthListener.onKnown(itemWidth);
        }
    }

    public void setOnKnownGridItemWidthListener(OnKnownGridItemWidthListener listener) {
        mOnKnownGridItemWidthListener = listener;
    }

    public interface OnKnownGridItemWidthListener {
        void onKnown(int itemWidth);
    }
}
