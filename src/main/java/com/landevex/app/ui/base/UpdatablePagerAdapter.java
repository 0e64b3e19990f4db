package com.landevex.app.ui.base;

import android.support.v4.view.PagerAdapter;

/**
 * 可刷新的 PagerAdapter：notifyDataSetChanged 后 ViewPager 重建全部页面，使增删后的页面立即生效
 */
public abstract class UpdatablePagerAdapter extends PagerAdapter {

    /**
     * Every page counts as changed, so a data change rebuilds the pages instead of keeping the
     * old ones at their old positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
