/*
 * Adds to a grid view a callback for a tap on empty space, meaning a point where pointToPosition
 * finds no item. onTouchEvent records whether and where the press began on blank space. On a
 * release over blank space within 10 px of that point on each axis, it calls the listener. Every
 * event still goes on to the normal grid handling afterwards, and the listener's return value is
 * not used.
 */
package com.landevex.app.ui.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CustomGridView extends GridView {

    private OnTouchInvalidPositionListener mTouchInvalidPosListener;
    private float mTouchX;
    private float mTouchY;
    private boolean mDownOnBlank;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomGridView(Context context, AttributeSet attrs, int defStyle,int defRes) {
        super(context, attrs, defStyle, defRes);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener){
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Without a listener the grid behaves as a plain GridView.
        if(mTouchInvalidPosListener == null){
            return super.onTouchEvent(ev);
        }

        if(!isEnabled()){
            // A disabled view that is clickable still consumes the touch
            // events,it just doesn't respond to them
            return isClickable() || isLongClickable();
        }
        final int action = ev.getActionMasked();
        final float xx = ev.getX();
        final float yy = ev.getY();
        final int motionPosition = pointToPosition((int)xx, (int)(yy));
        if (action == MotionEvent.ACTION_DOWN) {
            // Set on every down and read on the matching up, so a press that starts on an item and
            // ends on blank space never fires the listener.
            mDownOnBlank = motionPosition == INVALID_POSITION;
        }
        if (motionPosition == INVALID_POSITION) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = xx;
                    mTouchY = yy;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: a down at (100, 400) and an up at (105, 395) differ by 5 on each
                    // axis, under the 10 px limit, so it counts as a tap; a movement of 10 or more
                    // on either axis does not.
                    if(mDownOnBlank && Math.abs(mTouchX - xx) < 10 && Math.abs(mTouchY - yy) < 10){
                        mTouchInvalidPosListener.onTouchInvalidPosition(ev);
                    }
                    // Reset only when the release is over blank space; the next down overwrites
                    // mDownOnBlank in any case.
                    mTouchX = 0;
                    mTouchY = 0;
                    mDownOnBlank = false;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * touch a blank area of the grid view
         * @param event
         * @return true if the listener has consumed the event, false otherwise.
         */
        boolean onTouchInvalidPosition(MotionEvent event);
    }

}
