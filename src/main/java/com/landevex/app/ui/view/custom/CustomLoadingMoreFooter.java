/*
 * Horizontal row of a small spinner and a text line whose look is switched by setState. init
 * builds both children once. setState then toggles the spinner, the text and the row's own
 * visibility for the loading, complete and no-more cases.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row at the end of a list: a spinner while loading, a line when there is no more.
 */
public class CustomLoadingMoreFooter extends LinearLayout {

    /**
     * States passed to setState; any other value leaves the footer as it is.
     */
    public final static int STATE_LOADING = 0;
    public final static int STATE_COMPLETE = 1;
    public final static int STATE_NOMORE = 2;

    private ProgressBar mProgressBar;
    private TextView mText;

    public CustomLoadingMoreFooter(Context context) {
        super(context);
        init(context);
    }

    public CustomLoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // Match-parent width, so the row spans its parent when it is added without layout params
        // of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The spinner is 20 dp square; the text sits 6 dp to its right (half of the 12 dp
        // padding).
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setText("正在加载...");
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding / 2;
        addView(mText, textParams);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                // The text is set again because the no-more state replaced it.
                mText.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                // Complete hides the whole row, spinner and text alike, until the next loading
                // state.
                setVisibility(GONE);
                break;
            case STATE_NOMORE:
                mProgressBar.setVisibility(GONE);
                mText.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
