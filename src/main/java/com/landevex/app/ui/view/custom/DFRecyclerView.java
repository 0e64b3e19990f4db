package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * The recommended users' list: a SuperRecyclerView (pull to refresh, load more at the end).
 */
public class DFRecyclerView extends SuperRecyclerView {

    public DFRecyclerView(Context context) {
        super(context);
    }

    public DFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
