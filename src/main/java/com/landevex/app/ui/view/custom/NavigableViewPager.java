/*
 * Shows a list of pages in a ViewPager with a row of dot indicators beneath it, and can swap in an
 * empty-state view. setViewList builds the adapter, rebuilds the dots and then sets visibility.
 * Page-change callbacks go to setCurrentNav, which moves the highlight. mCurrentPosition is shared
 * between these steps; -1 means no dot is highlighted. setEmptyView adds a full-size placeholder
 * to mContentView and re-runs the same visibility check.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.util.AndroidUtil;

import java.util.List;

public class NavigableViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.nav)
    LinearLayout mNavView;

    @BindView(R.id.content_layout)
    RelativeLayout mContentView;
    private View mEmptyView;

    /**
     * Index of the highlighted dot; setNavView resets it to -1 whenever the dots are rebuilt.
     */
    private int mCurrentPosition = -1;

    public NavigableViewPager(Context context) {
        super(context);
        initView();
    }

    public NavigableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigableViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public NavigableViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this. Binding must follow inflate so the ids exist in this view, and
     * the listener is attached once, for the view's lifetime.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_navigable_view_pager, this);
        ButterKnife.bind(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * viewList must not be null, since its size is read directly. The first dot is highlighted
     * regardless of where the pager ends up.
     */
    public void setViewList(List<View> viewList) {
        ViewPagerAdapter adapter = new ViewPagerAdapter<>(viewList);
        mViewPager.setAdapter(adapter);
        setNavView(viewList.size(), 0);
        checkToShowEmptyView();
    }

    private void setCurrentNav(int position) {
        // Out-of-range positions return early, and so does every position when the single-page
        // case left no dots.
        if (position == mCurrentPosition || position < 0 || position >= mNavView.getChildCount()) {
            return;
        }
        // Right after a rebuild mCurrentPosition is -1, and ViewGroup.getChildAt returns null for
        // it, so no old dot is reset.
        ImageView oldNav = (ImageView) mNavView.getChildAt(mCurrentPosition);
        if (oldNav != null) {
            oldNav.setImageResource(R.drawable.nav_normal);
        }
        // Example with three dots moving from 0 to 2: dot 0 turns normal, mCurrentPosition becomes
        // 2, and dot 2 turns current.
        mCurrentPosition = position;
        ImageView currentNav = (ImageView) mNavView.getChildAt(mCurrentPosition);
        currentNav.setImageResource(R.drawable.nav_current);
    }

    private void setNavView(int count, int position) {
        mNavView.removeAllViews();
        // Resetting to -1 keeps setCurrentNav from treating the requested position as unchanged
        // and skipping it.
        mCurrentPosition = -1;

        // a single page needs no indicator
        if (count == 1) {
            return;
        }

        int margin = AndroidUtil.dipToPx(getContext(), 4.0F);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // With count 0 no dots are added, and setCurrentNav then returns early because the
        // position 0 is not below a child count of 0.
        for (int index = 0; index < count; ++index) {
            ImageView imageView = new ImageView(getContext());
            // All dots share one params object; the margins are the same 4dp on every pass.
            itemParams.setMargins(margin, margin, margin, margin);
            imageView.setImageResource(R.drawable.nav_normal);
            mNavView.addView(imageView, itemParams);
        }
        setCurrentNav(position);

        // These are RelativeLayout params: the dot row sits centered on the pager's bottom edge,
        // lifted 3dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.viewpager);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = AndroidUtil.dipToPx(getContext(), 3.0F);
        mNavView.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentNav(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * No adapter or zero pages hides the pager and shows the placeholder. Otherwise the reverse.
     * If no placeholder was set, only the pager's visibility changes.
     */
    private void checkToShowEmptyView() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(VISIBLE);
            }
            mViewPager.setVisibility(GONE);
            return;
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
        mViewPager.setVisibility(VISIBLE);
    }

    public View setEmptyView(int resId) {
        // Inflated without a parent; it is then added to mContentView so it fills the content
        // area.
        mEmptyView = inflate(getContext(), resId, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentView.addView(mEmptyView, params);
        checkToShowEmptyView();
        return mEmptyView;
    }
}
