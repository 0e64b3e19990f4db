/*
 * Shows a full-screen gift picker in a PopupWindow. resetView splits the gift list into pages of
 * eight, each a GridView inside a ViewPager, fills the count spinner and rebuilds a row of dot
 * ImageViews that tracks the current page. A grid tap turns the visible page and the tapped cell
 * into an index into giftVOList. The donate button checks that index, and the balance set by
 * setCoin, before calling the ActionListener. resetView must run first, otherwise the selection
 * index stays -1 and donate does nothing.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.log.Logger;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.GiftPageAdapter;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.vo.GiftVO;

import java.util.ArrayList;
import java.util.List;

public class GiftDonateDialog implements ViewPager.OnPageChangeListener {

    public interface ActionListener {
        void doDonate(GiftVO giftVO, int num);
        void doRecharge();
        void doHide();
    }

    public static final String PREFIX_x = "x";
    private static final String LOG_TAG = "[GiftDonationView] ";
    /**
     * Gifts per page; both the page split in resetView and the index math in the grid click
     * handler depend on this value.
     */
    private static final int PAGE_ITEM_SIZE = 8;
    @BindView(R.id.vp_items) ViewPager vpItems;
    @BindView(R.id.ll_nav) LinearLayout llNav;
    @BindView(R.id.tv_coin) TextView tvCoin;
    @BindView(R.id.sp_count) Spinner spCount;

    private LayoutInflater mInflater;
    private Activity mActivity;
    private List<View> itemViews = new ArrayList<View>();
    private List<GiftVO> giftVOList = new ArrayList<GiftVO>();
    private ViewPagerAdapter<View> mAdapter;
    private View mContentView;
    private PopupWindow popupWindow;
    private ActionListener actionListener;
    /**
     * Index of the dot shown as current, and -1 while the dots are being rebuilt; the grid click
     * handler reads it as the visible page.
     */
    private int mCurrentPage = -1;
    /**
     * Index into giftVOList of the last tapped gift, and -1 when nothing has been tapped since the
     * last resetView.
     */
    private int mDataPosition = -1;
    private int pageCount = 0;
    private long accountWealth = 0;//账户余额（金币）

    public GiftDonateDialog(Activity activity) {

        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mActivity);

        mContentView = this.mInflater.inflate(R.layout.view_gift_donation, null);
        // Fills the @BindView fields, which the rest of the constructor uses.
        ButterKnife.bind(this, mContentView);
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take input focus from the window beneath it, but it
        // still receives touches on its own views.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // The dialog is its own page listener, so swiping moves the current dot through
        // onPageSelected.
        vpItems.addOnPageChangeListener(this);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setCoin(long coin) {
        // Negative balances are clamped: setCoin(-5) stores and shows 0, which then blocks any
        // donation that costs more than 0.
        accountWealth = Math.max( 0, coin);
        tvCoin.setText(String.valueOf(accountWealth));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick(R.id.ll_empty)
    void doHide() {
        if (actionListener != null) {
            actionListener.doHide();
        }
        popupWindow.dismiss();
    }

    @OnClick(R.id.btn_recharge)
    void doRecharge() {
        // Does not dismiss the popup; it only forwards to the listener and reports the click.
        if (actionListener != null) {
            actionListener.doRecharge();
        }
        ReportUtil.reportEventAndSrc(mActivity, "recharge_click", "gift");
    }

    @OnClick(R.id.btn_donate)
    void doDonate() {
        // With no selection (-1 after resetView), or an index past the current list, the button
        // does nothing.
        if (mDataPosition < 0 || mDataPosition >= giftVOList.size()) {
            return;
        }
        GiftVO giftVO = giftVOList.get(mDataPosition);
        if (giftVO == null) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_please_select);
            return;
        }
        // The spinner holds the strings from the gift_donation_count_list array, so the selection
        // is parsed into a number here.
        String countStr = (String) spCount.getSelectedItem();
        int count = MiscUtil.parseInt(countStr);

        // Cost is unit price times count: price 10 with count 3 needs a balance of at least 30,
        // otherwise a toast is shown and the listener is not called.
        if (accountWealth < (giftVO.price * count)) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_not_enough_coin);
            return;
        }
        if (actionListener != null) {
            actionListener.doDonate(giftVO, count);
        }
    }

    public void onDetroy() {
    }

    public void refreshView() {
        // Jumps to the first page before the dots are rebuilt; setNavView then marks dot 0 as
        // current, whatever onPageSelected did.
        vpItems.setCurrentItem(0);
        setNavView(itemViews.size(), 0);
    }

    /**
     * 重置页面显示
     */
    public void resetView(Activity activity, List<GiftVO> list) {
        // A null list leaves the current pages, selection and spinner untouched.
        if (list == null) {
            Logger.d2(LOG_TAG, " fail to reset itemsView because voList is null!");
            return;
        }
        Logger.d2(LOG_TAG, "[resetItemsView] voList.size=" + list.size());
        mActivity = activity;
        itemViews.clear();
        // Ceiling division by PAGE_ITEM_SIZE: 16 gifts give 2 pages and 17 give 3.
        int listSize = list.size();
        if (listSize == 0) {
            pageCount = 0;
        } else if (listSize % PAGE_ITEM_SIZE == 0) {
            pageCount = listSize / PAGE_ITEM_SIZE;
        } else {
            pageCount = listSize / PAGE_ITEM_SIZE + 1;
        }

        giftVOList.clear();
        giftVOList.addAll(list);
        // The old selection indexes the previous list, so it is cleared.
        mDataPosition = -1;
        for (int i = 0; i < pageCount; i++) {
            int startIdx = i * PAGE_ITEM_SIZE;
            int endIdx = (i + 1) * PAGE_ITEM_SIZE;
            endIdx = Math.min(endIdx, listSize);

            // Each page gets the slice from startIdx up to endIdx; with 17 gifts, page 2 holds
            // only index 16.
            View view = getItemView(mActivity, giftVOList.subList(startIdx, endIdx));
            itemViews.add(view);
        }

        mAdapter = new ViewPagerAdapter<>(itemViews);
        vpItems.setAdapter(mAdapter);

        // The spinner adapter is rebuilt from resources on every reset.
        String[] countArray = mActivity.getResources().getStringArray(R.array.gift_donation_count_list);
        ArrayAdapter<String> spArray = new ArrayAdapter<String>(mActivity, R.layout.spinner_gift_donation_count_item,
                R.id.sp_item_text, new ArrayList<String>());
        for (String str: countArray) {
            spArray.add(str);
        }
        spArray.setDropDownViewResource(R.layout.spinner_gift_donation_count_item_dropdown);
        spCount.setAdapter(spArray);

        refreshView();
    }

    public View getItemView(Activity activity, List<GiftVO> list) {
        GridView gridView = (GridView) mInflater.inflate(R.layout.view_gift_donation_page, null);
        GiftPageAdapter giftPageAdapter = new GiftPageAdapter(activity, list);
        gridView.setAdapter(giftPageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionInPage, long id) {
                // Converts a cell on the visible page into a list index: cell 3 on page 1 gives
                // 1*8+3 = 11. The result is only correct if mCurrentPage matches the page shown.
                mDataPosition = mCurrentPage * PAGE_ITEM_SIZE + positionInPage;
            }
        });
        return gridView;
    }

    /**
     * 设置当前所在页
     *
     * @param position
     */
    private void setCurrentNav(int position) {
        // Ignores repeats and positions that have no dot, which covers the case where the dot row
        // is empty.
        if (position == mCurrentPage || position < 0 || position >= llNav.getChildCount()) {
            return;
        }
        // Only a real previous page has a dot to reset back to normal.
        if (this.mCurrentPage >= 0) {
            ImageView currentImageView = (ImageView) llNav.getChildAt(mCurrentPage);
            if (currentImageView != null) {
                currentImageView.setImageResource(R.drawable.nav_normal);
            }
        }
        this.mCurrentPage = position;
        ImageView imagView = (ImageView) llNav.getChildAt(mCurrentPage);
        imagView.setImageResource(R.drawable.nav_current);
    }

    /**
     * 设置导航条显示
     *
     * @param size
     * @param currentPosition
     */
    private void setNavView(int size, int currentPosition) {
        llNav.removeAllViews();
        // 导航点已全部重建，旧的页码不再有效
        mCurrentPage = -1;
        // Zero pages also take this branch; forcing page 0 makes taps on a lone page map to
        // indexes 0 to 7.
        if (size <= 1) {
            // 只有一页时没有导航条，当前页固定为第一页
            mCurrentPage = 0;
            llNav.setVisibility(View.GONE);
            return;
        }
        // Every dot gets a 4dp margin on all sides, using one params object shared by all of them.
        int maginLeft = AndroidUtil.dipToPx(mActivity, 4.0f);
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            marginLayoutParams.setMargins(maginLeft, maginLeft, maginLeft, maginLeft);
            imageView.setImageResource(R.drawable.nav_normal);
            llNav.addView(imageView, marginLayoutParams);
        }
        // Runs after all dots exist, because setCurrentNav rejects positions at or beyond the
        // child count.
        setCurrentNav(currentPosition);
        llNav.setVisibility(View.VISIBLE);
    }

    //********************** ViewPager.OnPageChangeListener *************************

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot row and mCurrentPage in step with swipes.
        setCurrentNav(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
