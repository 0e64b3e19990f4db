package com.landevex.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器：每一页就是列表中对应位置的 View
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> mViewList;

    /**
     * Keeps the given list itself, so views added to it show after notifyDataSetChanged.
     */
    public ViewPagerAdapter(List<T> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = mViewList.get(position);
        // A view can have one parent only; it may still sit in a pager it was shown in before.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
