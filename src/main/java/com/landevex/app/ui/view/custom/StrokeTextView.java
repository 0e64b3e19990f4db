/*
 * Draws the text twice in onDraw, first as an outline in mStrokeColor and then filled in the
 * current text colour over it. Both passes change the shared paint and the text colour, so the
 * mDrawingStroke flag lets invalidate ignore the repaint requests those changes make while a frame
 * is being drawn.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters have an outline, so that they read on a photo.
 */
public class StrokeTextView extends TextView {

    /**
     * Converted to pixels on each draw: at density 2 the outline is 3px wide.
     */
    private static final float STROKE_WIDTH_DP = 1.5f;

    private int mStrokeColor = Color.BLACK;
    /**
     * True only during onDraw, from the first setTextColor to just after the colour is restored.
     */
    private boolean mDrawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        int textColor = getCurrentTextColor();
        // the outline first, then the text over it
        mDrawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(mStrokeColor);
        super.onDraw(canvas);
        // The paint is shared with later draws, so FILL style and zero width must be restored
        // before the fill pass.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColor(textColor);
        mDrawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor while drawing would ask for another frame
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }
}
