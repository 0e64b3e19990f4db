/*
 * Stand-in for kyleduo's com.kyleduo.switchbutton.SwitchButton (the library is not served by any
 * registry): a CompoundButton drawn as a rounded track with a round thumb; a tap toggles it and
 * tells the OnCheckedChangeListener, and setChecked moves the thumb.
 */
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    private static final int TRACK_ON_COLOR = 0xFF3FC2F5;
    private static final int TRACK_OFF_COLOR = 0xFFD6D6D6;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private Paint mPaint;
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only CompoundButton reads attrs here; the library also reads its own thumb and track
     * attributes, which this stub fixes as constants.
     */
    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * The thumb jumps at once here, while the library's SwitchButton animates it
     * (setCheckedImmediately skips that).
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2;
        mRect.set(left, top, right, bottom);
        mPaint.setColor(isChecked() ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = height / 10;
        float cx = isChecked() ? right - radius : left + radius;
        mPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }
}
