/*
 * A FrameLayout whose height is always three quarters of its width. The width comes from the
 * parent. Both sizes are then forced as EXACTLY specs onto FrameLayout's own measuring, so
 * children lay out in that box.
 */
package com.landevex.app.ui.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Square75PercentFrameLayout extends FrameLayout {

    public Square75PercentFrameLayout(@NonNull Context context) {
        super(context);
    }

    public Square75PercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Square75PercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public Square75PercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width spec, getDefaultSize returns 0 here, which makes both sides 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // height is three quarters of the width
        int childHeightSpec = childWidthSize * 3/4;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSpec, MeasureSpec.EXACTLY);
        // The EXACTLY specs fix this layout's size to the computed box and pass those bounds to
        // its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
