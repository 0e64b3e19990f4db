/*
 * A ring-shaped meter: a full circle in one color with a progress arc in another, sized by three
 * attributes. setProgress maps 0–100 to the arc sweep and redraws. toProgress animates that same
 * property through ObjectAnimator, first rising from the last value to the target, then falling
 * back to 0. The animator drives the meter by repeatedly calling setProgress.
 */
package com.landevex.app.ui.view.custom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.landevex.app.R;

public class CircleVolumeBar extends View {
    private static final String PROP_NAME_PROGRESS = "progress";
    protected int progress = 0;
    /**
     * The value toProgress starts its rising animation from. Because the animator keeps writing
     * progress, this is the meter's current animated level.
     */
    protected int lastProgress = 0;
    /**
     * Sweep angle in degrees, derived from progress in setProgress and read by onDraw.
     */
    private int arcLength = 0;

    private AnimatorSet animation = new AnimatorSet();
    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int roundColor;

    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 用于定义的圆弧的形状和大小的界限
     */
    RectF oval = new RectF();

    public CircleVolumeBar(Context context) {
        this(context, null);
    }

    public CircleVolumeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleVolumeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        paint = new Paint();
        // Attributes not present in the XML are not visited by the loop below, so their fields
        // keep 0. The getColor defaults apply only to attributes that are present but unresolved.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleVolumeBar, defStyleAttr, 0);

        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // Cases compare the index within the CircleVolumeBar styleable array, so their
                // order must match the attribute order declared there.
                case 0:
                    roundColor = a.getColor(attr, Color.LTGRAY);
                    break;
                case 1:
                    roundProgressColor = a.getColor(attr, Color.RED);
                    break;
                case 2:
                    // The fallback is 10 pixels, since applyDimension in PX units returns the
                    // value unchanged.
                    roundWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, 10, getResources()
                                    .getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Both centre coordinates come from the width, and half the stroke is subtracted so the
        // ring stays inside it. With width 100 and roundWidth 10 this gives centre 50 and radius
        // 45, so the stroke reaches exactly to the edge.
        float radius = (float) (centre - roundWidth / 2); // 圆环的半径

        paint.setColor(roundColor); // 设置圆环的颜色

        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setColor(roundProgressColor); // 设置进度的颜色

        oval.set(centre - radius, centre - radius, centre
                + radius, centre + radius);

        // The arc starts at 90 degrees, the bottom of the circle in Android's clockwise angles,
        // and sweeps arcLength degrees clockwise.
        canvas.drawArc(oval, 90, arcLength, false, paint); // 根据进度画圆弧
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Integer math truncates: 50 gives 180 degrees, while 33 gives 118 rather than 118.8.
        arcLength = progress * 360 / 100;
        invalidate();
    }

    public void toProgress(int progress) {
        progress = Math.max(0, progress);
        // progress is stored before any early return, so a zero target still becomes the base for
        // the next call.
        lastProgress = this.progress;
        this.progress = progress;
        // A zero target starts nothing and leaves any running animation alone.
        if (progress == 0) {
            return;
        }
        if (this.animation != null && this.animation.isRunning()) {
            this.animation.cancel();
        }
        this.animation = new AnimatorSet();
        int step = Math.abs(progress - lastProgress);
        // The 600 ms total is split in proportion to the rise and the target height. Moving from
        // 20 to 60 gives step 40, so the rise takes 600*40/100 = 240 ms and the fall to 0 takes
        // 360 ms. progress is positive here, so the divisor is never zero.
        long duration1 = 600 * step / (step + progress);
        long duration2 = 600 - duration1;

        // The property name "progress" makes the animator call setProgress on each frame.
        ObjectAnimator animator1 = ObjectAnimator.ofInt(this, PROP_NAME_PROGRESS, progress, 0);
        animator1.setDuration(duration2);
        animator1.setInterpolator(new LinearInterpolator());

        if (duration1 > 0) {
            ObjectAnimator animator2 = ObjectAnimator.ofInt(this, PROP_NAME_PROGRESS, lastProgress, progress);
            animator2.setDuration(duration1);
            animator2.setInterpolator(new LinearInterpolator());

            // The rise runs first and the fall follows. When the target equals the last value,
            // duration1 is 0 and only the 600 ms fall plays.
            this.animation.play(animator1).after(animator2);
        } else {
            this.animation.play(animator1);
        }
        this.animation.start();
    }

}
