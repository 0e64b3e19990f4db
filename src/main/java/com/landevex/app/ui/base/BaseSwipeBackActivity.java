/*
 * Adds swipe-to-go-back to an activity through a SwipeBackActivityHelper that is created and
 * started in onCreate and finished in onPostCreate. The swipe layout, the gesture switch and the
 * scripted finish all go through that helper's SwipeBackLayout.
 */
package com.landevex.app.ui.base;

import android.os.Bundle;
import android.view.View;

import com.landevex.app.android.support.swipeback.SwipeBackActivityBase;
import com.landevex.app.android.support.swipeback.SwipeBackActivityHelper;
import com.landevex.app.android.support.swipeback.SwipeBackLayout;
import com.landevex.app.android.support.swipeback.Utils;

/**
 * Activity侧滑返回基类
 */
public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
    
    /**
     * Null until onCreate runs, so getSwipeBackLayout and the two methods built on it need
     * onCreate to have happened first.
     */
    private SwipeBackActivityHelper mHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }
    
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views the activity itself can't find are looked up through the helper; the null check on
        // mHelper covers calls made before onCreate has created it.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }
    
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }
    
    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
    
    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
    
}
