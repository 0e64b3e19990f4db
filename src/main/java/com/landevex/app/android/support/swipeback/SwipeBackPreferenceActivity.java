/*
 * A preference screen that hands its swipe-back behaviour to a SwipeBackActivityHelper, created
 * and started in onCreate and completed in onPostCreate. The three interface methods all go
 * through the helper's layout, so none of them may be called before onCreate has assigned the
 * helper.
 */
package com.landevex.app.android.support.swipeback;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

/**
 *  SwipeBackPreferenceActivity  设置页面
 */
public class SwipeBackPreferenceActivity  extends PreferenceActivity
            implements SwipeBackActivityBase {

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
        // Depends on mHelper from onCreate, which Android runs before onPostCreate.
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to the helper's views when the activity's own lookup fails. The null check
        // covers lookups made during super.onCreate, before the helper exists.
        if (v == null && mHelper != null) {
            return mHelper.findViewById(id);
        }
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
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
