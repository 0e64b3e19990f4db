/*
 * Shows ad images in a pager with a dot indicator and stays GONE until one of its images reports
 * that it has been shown. setADBannerView builds one page per ad and wires each click to
 * gotoADDetail. gotoADDetail picks the listener callback from the ad's clickTo value and logs a
 * banner click event. Page changes, whether swiped or driven by changePage, go through
 * onPageSelected to move the highlighted dot. A listener must be set for clicks to do anything.
 */
package com.landevex.app.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.ADEntity;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ADView extends LinearLayout implements ViewPager.OnPageChangeListener, WebImageView.OnImageShowListener {
    /**
     * Parameter keys read from an ad entity when choosing where a click leads.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_MATCH_CODE = "matchCode";
    public static final String KEY_UID = "uid";
    @BindView(R.id.viewpager)
    AutofitViewPager mViewPager;
    @BindView(R.id.nav)
    LinearLayout mNavView;
    private boolean isShown = false;
    /**
     * Index of the highlighted dot, or -1 when none is marked.
     */
    private int mCurrentPosition = -1;
    private int mImageCornerDpSize = 4;
    private ADListener mListener;

    public ADView(Context context) {
        super(context);
        initView();
    }

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ADView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ADView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    protected void initView() {
        // Hidden from the start so that an empty or unloaded banner takes no space; onShown makes
        // it visible.
        setVisibility(GONE);
        inflate(getContext(), R.layout.view_ad, this);
        // Must follow inflate, since the bound views are children of the inflated layout.
        ButterKnife.bind(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public void changePage() {
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (null == pagerAdapter) {
            return;
        }

        int count = pagerAdapter.getCount();
        int currentItem = mViewPager.getCurrentItem();
        // Wraps to the first page after the last one: with 3 pages, page 2 moves to 0.
        currentItem++;
        if (currentItem >= count) {
            currentItem = 0;
        }
        mViewPager.setCurrentItem(currentItem, true);
    }

    private void setCurrentNav(int position) {
        // Out-of-range positions are ignored, so when there are no dots nothing is marked.
        if (position != mCurrentPosition && position >= 0 && position < mNavView.getChildCount()) {
            // On the first call mCurrentPosition is -1 and getChildAt returns null, hence the
            // check.
            ImageView currentImage = (ImageView) mNavView.getChildAt(mCurrentPosition);
            if (null != currentImage) {
                currentImage.setImageResource(R.drawable.nav_normal);
            }
            mCurrentPosition = position;
            currentImage = (ImageView) mNavView.getChildAt(mCurrentPosition);
            currentImage.setImageResource(R.drawable.nav_current);
        }
    }

    private void setNavView(int count, int currentPosition) {
        mNavView.removeAllViews();
        // Reset so that the next setCurrentNav treats every position as new.
        mCurrentPosition = -1;
        // A single ad gets no dots; a count of 0 also adds none.
        if (count == 1) return;
        int normalSize = AndroidUtil.dipToPx(getContext(), 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            // One LayoutParams object is reused for every dot, so all dots get the same 4 dp
            // margins.
            layoutParams.setMargins(normalSize, normalSize, normalSize, normalSize);
            imageView.setImageResource(R.drawable.nav_normal);
            mNavView.addView(imageView, layoutParams);
        }
        setCurrentNav(currentPosition);
        // Replaces the container's params with RelativeLayout ones that pin it centered over the
        // pager's bottom edge, 3 dp up. This assumes the parent in view_ad is a RelativeLayout.
        RelativeLayout.LayoutParams navLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.viewpager);
        navLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        navLayoutParams.bottomMargin = AndroidUtil.dipToPx(getContext(), 3);
        mNavView.setLayoutParams(navLayoutParams);
    }

    public void setADBannerView(List<ADEntity> ads, final String channelId) {
        // A null list leaves the current pages untouched, while an empty list still installs an
        // empty adapter and removes the dots.
        if (null == ads) return;
        List<View> adImageView = new ArrayList<>();
        for (final ADEntity ad : ads) {
            View adItemView = getADItemView(ad);
            adItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoADDetail(ad, channelId);
                }
            });
            adImageView.add(adItemView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(adImageView);
        mViewPager.setAdapter(viewPagerAdapter);
        // The dots are rebuilt with the first page marked.
        setNavView(ads.size(), 0);
    }

    public void setImageCornerDpSize(int size) {
        mImageCornerDpSize = size;
    }

    protected View getADItemView(final ADEntity ad) {
        View adItemView = inflate(getContext(), R.layout.view_ad_item, null);
        WebImageView adImageView = (WebImageView) adItemView.findViewById(R.id.image);
        int margin = AndroidUtil.dipToPx(getContext(), 60);
        Point point = DeviceUtils.getScreenSize(getContext());
        // A width-to-height ratio of 2:3, so the image box is taller than it is wide.
        float ratio = 0.6666667f;
        // point.x / point.y divides two ints, so the test holds only when the screen is at least
        // as wide as it is tall. In portrait, say 1080x1920 with a 180 px margin, the width is
        // 1080 - 360 = 720 and the height is 720 / 0.6666667, truncated to 1079. In landscape
        // 1920x1080, the height is 720 and the width is 480.
        int width = point.x / point.y > 0.6666667f ? (int) ((point.y - margin * 2) * ratio) : point.x - margin * 2;
        int height = point.x / point.y > 0.6666667f ? point.y - margin * 2 : (int) (width / ratio);
        LayoutParams layoutParams = new LayoutParams(width, height);
        adImageView.setLayoutParams(layoutParams);
        // Each page image reports back through onShown once it is displayed.
        adImageView.setOnImageShowListener(this);
        adImageView.setImageUrl(ad.pic, 0);
        return adItemView;
    }

    @Override
    public synchronized void onShown() {
        if (null != mListener) {
            mListener.onShowAD();
        }
        setVisibility(VISIBLE);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted dot in step with the pager.
        setCurrentNav(position);
    }

    public void setADListener(ADListener listener) {
        mListener = listener;
    }

    private void gotoADDetail(ADEntity ad, String channelId) {
        // Without a listener, clicks neither navigate nor get reported.
        if (null == mListener) {
            return;
        }
        String clickTo = ad.clickTo;
        if (clickTo.equals("webpage")) {
            String url = ad.getStringParam(KEY_URL);
            if (StringUtils.isNotEmpty(url))
                mListener.onGotoWebPage(ad.title, url);
        } else if (clickTo.equals("channelpage")) {
            // A missing or zero channel id skips navigation, while the personal-page branch below
            // calls the listener even when uid is null.
            Long ch = ad.getLongParam(KEY_CHANNEL_ID);
            if (null != ch && ch != 0)
                mListener.onGotoChannelPage(ch);
        } else if (clickTo.equals("matchcodepage")) {
            String matchCode = ad.getStringParam(KEY_MATCH_CODE);
            if (StringUtils.isNotEmpty(matchCode))
                mListener.onGotoMatchCodePage(matchCode);
        } else if (clickTo.equals("personalpage")) {
            Long uid = ad.getLongParam(KEY_UID);
            mListener.onGotoPersonalPage(uid);
        } else if (clickTo.equals("svippage")) {
            mListener.onGotoSuperVipPage();
        }
        // Reported for every click that has a listener, including clickTo values not matched
        // above.
        ReportUtil.reportEvent(getContext(), "home_banner_click");
    }

    public interface ADListener {
        void onGotoWebPage(String title, String url);

        void onGotoChannelPage(Long channelId);

        void onGotoMatchCodePage(String matchCode);

        void onGotoPersonalPage(Long uid);

        void onGotoSuperVipPage();

        void onShowAD();

        void onNoAd();
    }

    /**
     * Listener that opens the web page, user profile and super VIP screens through Navigator; the
     * other callbacks do nothing.
     */
    public static class DefaultADListener implements ADListener {
        private Activity mActivity;

        public DefaultADListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onGotoWebPage(String title, String url) {
            Navigator.getInstance().gotoWebPage(mActivity, title, url);
        }

        @Override
        public void onGotoChannelPage(Long channelId) {

        }

        @Override
        public void onGotoMatchCodePage(String matchCode) {

        }

        @Override
        public void onGotoPersonalPage(Long uid) {
            Navigator.getInstance().gotoShowUserProfile(mActivity, uid, "");
        }

        @Override
        public void onGotoSuperVipPage() {
            Navigator.getInstance().gotoSuperVip(mActivity, 0l, "default");
        }

        @Override
        public void onShowAD() {
        }

        @Override
        public void onNoAd() {

        }
    }
}
