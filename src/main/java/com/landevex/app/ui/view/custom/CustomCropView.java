/*
 * Shows a bitmap scaled to cover the whole view, lets the user pan it with one finger and zoom it
 * with two, and cuts the area under the view out as a square bitmap. onSizeChanged computes the
 * starting rectangle dst and the zoom limit, and setImageBitmap reruns it once the view has a
 * size. dispatchTouchEvent handles single-finger drags itself and sends two-pointer events to
 * handleDoubleMove and scale; both paths change dst in place and keep it covering circleBounds.
 * onDraw paints the bitmap into dst, and extractBitmap maps circleBounds back to bitmap pixels
 * through dst, so it needs a bitmap and a laid-out view first.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.landevex.app.util.DeviceUtils;

public class CustomCropView extends View {
    /**
     * Largest allowed dst width as a multiple of the starting width; onSizeChanged raises it so
     * that a bitmap larger than its fitted rect can reach at least one screen pixel per bitmap
     * pixel.
     */
    private float max_scale = 2;

    public CustomCropView(Context context) {
        super(context);
        init();
    }

    public CustomCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = DeviceUtils.getScreenSize(this.getContext()).x * 0.3f;
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.GRAY);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private boolean doublePoint;
    private float distance;
    private float radius;
    private Bitmap bitmap;
    private float x0, y0;
    private int w, h;
    /**
     * Screen rectangle the bitmap is drawn into; drags and pinches move and resize it in place.
     */
    RectF dst;
    /**
     * Starting dst rectangle, kept as the baseline for the zoom limit.
     */
    RectF src;
    RectF clipBounds;
    /**
     * Area the image must always cover; it is the same object as clipBounds, which spans the full
     * view.
     */
    private RectF circleBounds;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap!=null) {
            // A null source rect draws the whole bitmap, scaled into dst.
            canvas.drawBitmap(bitmap,null , dst, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        float left = 0;
        float right = w;
        float top = 0;
        float bottom = h;
        clipBounds = new RectF(left, top, right, bottom);
        if(bitmap!=null) {
            // fit the bitmap to the view, centered along the overflowing axis
            if (w / (float) h < bitmap.getWidth() / (float) bitmap.getHeight()) {
                // The bitmap is relatively wider than the view, so heights are matched and the
                // width overflows. For a 1000x1000 view and a 2000x1000 bitmap, realH = 2000 and
                // left = -500, so dst is (-500, 0, 1500, 1000).
                float realH= h * bitmap.getWidth() / (float) bitmap.getHeight();
                left = right / 2 - realH / 2;
                right = left + realH;
            } else {
                // Otherwise widths are matched and the height overflows equally above and below.
                float realW = w * bitmap.getHeight() / (float) bitmap.getWidth();
                top = bottom / 2 - realW / 2;
                bottom = top + realW;
            }
            dst = new RectF(left, top, right, bottom);
            src = new RectF(left, top, right, bottom);
            // Ratio of native size to fitted size; in the example above both ratios are 1, so
            // max_scale stays 2.
            max_scale = Math.max(max_scale, Math.max(((float) (bitmap.getWidth()) / src.width()), ((float) (bitmap.getHeight()) / src.height())));
        }
        circleBounds = clipBounds;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before the first layout w is 0, and the system's own onSizeChanged call lays the bitmap
        // out later.
        if(w>0) {
            this.onSizeChanged(w, h, w, h);
        }
        this.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Three or more pointers are refused, so such a gesture neither pans nor zooms.
        if (event.getPointerCount() > 2)
            return false;
        if (event.getPointerCount() == 2) {
            // Stays set until the last finger lifts, so the finger left after a pinch does not
            // start a drag.
            doublePoint = true;
            handleDoubleMove(event);
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x0 = event.getX();
                y0 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (doublePoint || dst == null)
                    break;
                float x1 = event.getX();
                float y1 = event.getY();
                float width = dst.width();
                float height = dst.height();
                dst.left+=(x1-x0);
                // Keeps left within [circleBounds.right - width, circleBounds.left] so no gap
                // opens at either side; a 2000 wide dst over a 0 to 1000 view can range from -1000
                // to 0.
                if(dst.left>circleBounds.left) {
                    dst.left = circleBounds.left;
                }
                else if(dst.left<circleBounds.right-width)
                    dst.left = circleBounds.right-width;
                dst.right = dst.left+width;
                dst.top+=(y1-y0);
                if(dst.top>circleBounds.top) {
                    dst.top = circleBounds.top;
                }
                else if(dst.top<circleBounds.bottom-height)
                    dst.top = circleBounds.bottom-height;
                dst.bottom = dst.top+height;
                x0 = x1;
                y0 = y1;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                doublePoint = false;
                break;
        }
        return true;
    }

    private void handleDoubleMove(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spread at the moment the second finger lands; scale measures the next move
                // against it.
                distance = sqrt(event);
                Log.d("px", "down:distance=" + distance);
                break;

            case MotionEvent.ACTION_MOVE:
                scale(event);
                break;
        }
    }

    private void scale(MotionEvent event) {
        float f = sqrt(event);
        float cx = (event.getX(0) / 2 + event.getX(1) / 2);
        float cy = (event.getY(0) / 2 + event.getY(1) / 2);
        // Example: a spread going from 200 to 300 px gives 1.5, turning a 1000 wide dst into 1500.
        float scale = f / distance;
        Log.d("px", "move:distance=" + f + ",scale to" + scale);
        float width = dst.width();
        float height = dst.height();
        float w = (width) * scale;
        // Zooming is refused when the image would become smaller than the view or wider than
        // max_scale times its starting width; distance is then left unchanged, so the next ratio
        // is taken from the last applied spread.
        if(w<this.w) {
            return;
        }
        float h = height * scale;
        if(h<this.h) {
            return;
        }
        if(w>this.src.width()*max_scale) {
            return;
        }
        // Each edge is scaled about the midpoint between the fingers, so the point under them
        // stays put.
        dst.left = (dst.left - cx) * scale + cx;
        dst.right = (dst.right - cx) * scale + cx;
        dst.top = (dst.top - cy) * scale + cy;
        dst.bottom = (dst.bottom - cy) * scale + cy;

        // Wherever the scaled rect no longer covers circleBounds, it is shifted back while keeping
        // its new size.
        if(dst.left>circleBounds.left) {
            dst.left = circleBounds.left;
            dst.right = dst.left +w;
        }
        else if(dst.right<circleBounds.right) {
            dst.right = circleBounds.right;
            dst.left = dst.right-w;
        }
        if(dst.top>circleBounds.top) {
            dst.top = circleBounds.top;
            dst.bottom = dst.top+h;
        }
        else if(dst.bottom<circleBounds.bottom) {
            dst.bottom = circleBounds.bottom;
            dst.top = dst.bottom-h;
        }
        invalidate();
        // The next move is measured against this spread, so successive steps compound.
        distance = f;
    }

    private float sqrt(MotionEvent event) {
        // Straight-line distance between the first two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    Paint clearPaint;

    public Bitmap extractBitmap(int width) {
        Bitmap resultBitmap = Bitmap.createBitmap(width,width,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(Color.GRAY);
        // Screen pixels per bitmap pixel, used to map circleBounds back into the bitmap. With a
        // 2000 wide dst over a 1000 wide bitmap the ratio is 2; a 1000 wide circleBounds becomes
        // hw = 500, and dst.left = -500 gives x = 250.
        float ratio = dst.width()/bitmap.getWidth();
        int hw = (int) (circleBounds.width()/ratio);
        int x = (int) ((circleBounds.left - dst.left)/ratio);
        int y = (int) ((circleBounds.top - dst.top)/ratio);
        // The source square uses the circleBounds width for both sides, so the crop is square
        // whatever the view height.
        Rect rect = new Rect(x,y,x+hw,y+hw);
        // The gray fill makes the destination opaque, so SRC_IN then draws the crop with its own
        // colors and alpha.
        canvas.drawRect(0,0,width,width,grayPaint);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The clip bounds here are the whole result bitmap, so the crop is scaled to width by
        // width.
        canvas.drawBitmap(bitmap,rect,canvas.getClipBounds(),p);

        return resultBitmap;
    }
}
