/*
 * Shows a paged grid of gifts with a coin balance, a count spinner and recharge and donate
 * buttons, and reports the user's actions through an ActionListener. resetView copies the gift
 * list and splits it into pages of eight, building one grid per page for the ViewPager. It then
 * fills the count spinner from a string array and calls refreshView, which goes to the first page
 * and rebuilds the row of page dots. A grid tap stores the gift's index in the whole list, worked
 * out from the current page and the tap position, and doDonate reads that index together with the
 * spinner's count. mCurrentPage is shared by the dot row, the page listener and the tap handler,
 * so it has to match the page on screen.
 */
package com.landevex.app.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.log.Logger;
import com.landevex.app.ui.adapter.GiftPageAdapter;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.vo.GiftVO;

import java.util.ArrayList;
import java.util.List;

public class GiftDonationView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final String LOG_TAG = "[GiftDonationView] ";

    public static final String PREFIX_x = "x";

    /**
     * Gifts per grid page; resetView and the tap handler both use it to map between page, position
     * and list index.
     */
    private static final int PAGE_ITEM_SIZE = 8;

    @BindView(R.id.vp_items)
    ViewPager vpItems;

    @BindView(R.id.ll_nav)
    LinearLayout llNav;

    @BindView(R.id.tv_coin)
    TextView tvCoin;

    @BindView(R.id.sp_count)
    Spinner spCount;

    /**
     * Set by resetView; the spinner adapter uses it as its Context.
     */
    private Activity mActivity;

    private ActionListener actionListener;

    //中间视图列表
    private List<View> itemViews = new ArrayList<>();

    private List<GiftVO> giftVOList = new ArrayList<>();

    private ViewPagerAdapter<View> mAdapter;

    /**
     * Page whose dot is highlighted and from which tap positions are counted; -1 until setNavView
     * or a page change sets it.
     */
    private int mCurrentPage = -1;

    // giftVOList中的index
    private int mDataPosition = -1;

    /**
     * Number of grid pages, rounded up; zero for an empty list.
     */
    private int pageCount = 0;

    public GiftDonationView(Context context) {
        super(context);
        initView();
    }

    public GiftDonationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftDonationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GiftDonationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor ends here: the layout is inflated into this view, then bound, because
     * binding looks up the children the inflate just added. The view itself is left GONE; nothing
     * in this class makes it visible.
     */
    protected void initView() {
        setVisibility(GONE);
        inflate(getContext(), R.layout.view_gift_donation, this);
        ButterKnife.bind(this);
        vpItems.addOnPageChangeListener(this);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCoin(long coinCount) {
        tvCoin.setText(String.valueOf(coinCount));
    }

    @OnClick(R.id.btn_recharge)
    void doRecharge() {
        if (actionListener != null) {
            actionListener.doRecharge();
        }
    }

    @OnClick(R.id.btn_donate)
    void doDonate() {
        // No gift chosen yet (mDataPosition is -1 after resetView) or an index past the list:
        // donate does nothing.
        if (mDataPosition < 0 || mDataPosition >= giftVOList.size()) {
            return;
        }
        GiftVO vo = giftVOList.get(mDataPosition);
        // The spinner's items are the Strings added from gift_donation_count_list in resetView,
        // which is why this cast matches.
        String countStr = (String) spCount.getSelectedItem();
        int count = MiscUtil.parseInt(countStr);
        if (actionListener != null) {
            actionListener.doDonate(vo, count);
        }
    }

    /**
     * 默认刷新
     */
    public void refreshView() {
        // Going to page 0 before rebuilding the dots keeps the highlighted dot on the page shown.
        vpItems.setCurrentItem(0);
        // One dot per built page, since itemViews gets exactly pageCount grids in resetView.
        setNavView(itemViews.size(), 0);
    }

    public void resetView(Activity activity, List<GiftVO> voList) {
        if (voList == null) {
            Logger.d2(LOG_TAG, " fail to reset itemsView because voList is null!");
            return;
        }
        Logger.d2(LOG_TAG, "[resetItemsView] voList.size=" + voList.size());
        mActivity = activity;

        itemViews.clear();

        // Pages are voCount / 8 rounded up: 16 gifts give 2 pages, 17 give 3, 0 give 0.
        int voCount = voList.size();
        if (voCount == 0) {
            pageCount = 0;
        } else if (voCount % GiftDonationView.PAGE_ITEM_SIZE == 0) {
            pageCount = voCount / GiftDonationView.PAGE_ITEM_SIZE;
        } else {
            pageCount = voCount / GiftDonationView.PAGE_ITEM_SIZE + 1;
        }

        // The copy is made before slicing, so the page sublists are views of giftVOList rather
        // than of the caller's list; mDataPosition is reset so an old selection can't index the
        // new data.
        giftVOList.clear();
        giftVOList.addAll(voList);
        mDataPosition = -1;

        for (int i = 0; i < pageCount; i++) {
            // Page i covers indices 8*i up to 8*(i+1), capped at voCount: with 17 gifts, page 2
            // holds only index 16.
            List<GiftVO> subVOList = giftVOList.subList(PAGE_ITEM_SIZE * i, Math.min(PAGE_ITEM_SIZE * (i + 1), voCount));
            View itemView = getItemView(activity, subVOList);
            itemViews.add(itemView);
        }
        // A new adapter over the rebuilt itemViews replaces the pages from any earlier reset.
        mAdapter = new ViewPagerAdapter<>(itemViews);
        vpItems.setAdapter(mAdapter);

        String[] countArray = getResources().getStringArray(R.array.gift_donation_count_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.spinner_gift_donation_count_item, R.id.sp_item_text, new ArrayList<String>());
        for (String s : countArray) {
            adapter.add(s);
        }
        adapter.setDropDownViewResource(R.layout.spinner_gift_donation_count_item_dropdown);
        spCount.setAdapter(adapter);

        refreshView();
    }

    /**
     * Builds one grid page for voList; its tap listener turns a grid position into an index in the
     * whole gift list.
     */
    public View getItemView(Activity activity, List<GiftVO> voList) {
        GridView gridView = (GridView) LayoutInflater.from(activity)
                .inflate(R.layout.view_gift_donation_page, null);
        GiftPageAdapter gridViewAdapter = new GiftPageAdapter(activity, voList);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Eight per earlier page plus the page-local position: a tap on position 3 of page
                // 1 selects index 11. The result is right only while mCurrentPage matches the
                // visible page.
                mDataPosition = mCurrentPage * GiftDonationView.PAGE_ITEM_SIZE + position;
            }
        });
        return gridView;
    }

    /**
     * Moves the highlight; a page that is already current or has no dot is ignored, so with zero
     * dots nothing changes.
     */
    private void setCurrentNav(int currentPage) {
        if (currentPage == mCurrentPage || currentPage < 0 || currentPage >= llNav.getChildCount()) {
            return;
        }
        // Right after setNavView mCurrentPage is -1, so getChildAt returns null and only the new
        // dot is set.
        ImageView lastImage = (ImageView) llNav.getChildAt(mCurrentPage);
        if (lastImage != null) {
            lastImage.setImageResource(R.drawable.nav_normal);
        }
        mCurrentPage = currentPage;
        ImageView currentImage = (ImageView) llNav.getChildAt(mCurrentPage);
        currentImage.setImageResource(R.drawable.nav_current);
    }

    /**
     * Rebuilds the dot row for count pages with current highlighted; mCurrentPage is reset first
     * so setCurrentNav does not skip the first highlight as already current.
     */
    private void setNavView(int count, int current) {
        llNav.removeAllViews();
        mCurrentPage = -1;
        if (count == 1) {
            // a single page has no nav indicator, so the page index is set here
            mCurrentPage = 0;
            llNav.setVisibility(GONE);
            return;
        }

        int margin = AndroidUtil.dipToPx(getContext(), 4);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // One params object is shared by every dot, giving each a 4dp margin on all sides.
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getContext());
            params.setMargins(margin, margin, margin, margin);
            img.setImageResource(R.drawable.nav_normal);
            llNav.addView(img, params);
        }
        setCurrentNav(current);

        // Centers the dot row horizontally with a 3dp bottom margin inside this RelativeLayout.
        LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.viewpager);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlParams.bottomMargin = AndroidUtil.dipToPx(getContext(), 3);

        llNav.setLayoutParams(rlParams);
        llNav.setVisibility(VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // setCurrentNav changes mCurrentPage only when a dot exists for position. The assignment
        // after it keeps mCurrentPage on the shown page even then, which the grid tap handler
        // relies on.
        setCurrentNav(position);
        mCurrentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Receives the two user actions; donate gets the selected gift and the count parsed from the
     * spinner.
     */
    public interface ActionListener {

        void doRecharge();

        void doDonate(GiftVO giftVO, int count);
    }
}
