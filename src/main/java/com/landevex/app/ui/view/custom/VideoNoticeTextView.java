/*
 * A TextView that shows a short notice. setText(int, boolean) makes it visible and, if asked,
 * hides it again 3000 ms later using a Handler message. Each call cancels any pending hide first,
 * so the newest notice gets the full delay.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class VideoNoticeTextView extends TextView {
    public VideoNoticeTextView(Context context) {
        super(context);
    }

    public VideoNoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoNoticeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public VideoNoticeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the view.
     * Message 0 is the only message it gets.
     */
    private Handler mHideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            VideoNoticeTextView.this.setVisibility(View.GONE);
        }
    };

    public void setText(int resourceId, boolean autoHide) {
        // Example: a call at 0 ms with autoHide, then another at 2000 ms without it. The first
        // hide is cancelled, so the text stays visible.
        mHideHandler.removeMessages(0);
        this.setVisibility(View.VISIBLE);
        this.setText(resourceId);
        if (autoHide) {
            mHideHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }
}
