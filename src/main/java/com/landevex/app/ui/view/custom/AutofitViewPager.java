/*
 * Lets a ViewPager wrap its content. After the normal measure pass, it re-measures the child at
 * index 0 with the pager's own specs and sizes the pager from that child, unless autofit has been
 * turned off.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class AutofitViewPager extends ViewPager {

    private boolean mIsAutoFit = true;

    public AutofitViewPager(Context context) {
        super(context);
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutofit(boolean autofit) {
        mIsAutoFit = autofit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first so that the pager's normal result stands when autofit is
        // off.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mIsAutoFit) {
            return;
        }

        // size the pager after its first child
        View firstChild = getChildAt(0);
        if (firstChild != null) {
            firstChild.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(measureWidth(widthMeasureSpec, firstChild), measureHeight(heightMeasureSpec, firstChild));
    }

    /**
     * An EXACTLY spec wins outright. Otherwise the child's measured height is used, clipped to the
     * spec size under AT_MOST. For example, AT_MOST 600 gives 450 with a 450 child and 600 with an
     * 800 child. With no child the result is 0 unless the spec is EXACTLY.
     */
    private int measureHeight(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (child != null) {
                result = child.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureWidth(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (child != null) {
                result = child.getMeasuredWidth();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }
}
