/*
 * Shows a full-screen popup for picking a gift, a count and a recipient, then passes the choice to
 * an ActionListener. resetView splits the gift list into pages of eight, each a grid in a
 * ViewPager with a dot indicator. show fills the recipient dropdown and preselects its first user,
 * and setCoin records the balance used for the affordability check. Taps on grid cells, the
 * dropdown and the bound buttons update shared selection state, which doDonate validates before
 * calling the listener. Until resetView supplies gifts, doDonate only shows the please-select
 * prompt.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.GiftPageAdapter;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.vo.GiftVO;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftDonateDialog implements ViewPager.OnPageChangeListener {

    private static final String LOG_TAG = "[LiveGiftDonateDialog] ";

    /**
     * Gifts per grid page. It is also used to map a cell position back to an index in giftVOList.
     */
    private static final int PAGE_ITEM_SIZE = 8;

    private PopupWindow popupWindow;

    private Activity mActivity;

    private View mContentView;

    @BindView(R.id.vp_items)
    ViewPager vpItems;

    @BindView(R.id.ll_nav)
    LinearLayout llNav;

    private ActionListener actionListener;

    private ViewPagerAdapter<View> mAdapter;

    private List<View> itemViews = new ArrayList<>();

    private List<GiftVO> giftVOList = new ArrayList<>();

    private LayoutInflater mInflater;

    /**
     * Index of the highlighted indicator dot, -1 while no dot is highlighted.
     */
    private int mCurrentPage = -1;

    /**
     * Index into giftVOList of the tapped gift, -1 when nothing is selected.
     */
    private int mDataPosition = -1;

    private int pageCount = 0;

    /**
     * Balance checked by doDonate. setCoin keeps it non-negative.
     */
    private long accountWealth = 0;

    @BindView(R.id.tv_coin)
    TextView tvCoin;

    @BindView(R.id.sp_count)
    Spinner spCount;

    @BindView(R.id.tv_donate_target)
    TextView tvDonateTarget;

    @BindView(R.id.iv_target_avatar)
    CircularWebImageView ivTargetAvatar;

    @BindView(R.id.lv_user_list)
    ListView lvUserList;

    public static final String PREFIX_x = "x";

    private UserListAdapter mUserListAdapter = null;

    /**
     * 1-based position of the chosen recipient in the user list, shown in the target label.
     */
    private long selectedIndex = 1;

    /**
     * uid of the chosen recipient. doDonate refuses values of 0 or below.
     */
    private long selectedUid = 0;

    public LiveGiftDonateDialog(Activity activity) {
        mActivity = activity;

        mInflater = LayoutInflater.from(mActivity);
        mContentView = mInflater.inflate(R.layout.view_live_gift_donation, null);
        ButterKnife.bind(this, mContentView);

        // The popup fills the screen and is not focusable, so key events stay with the activity
        // underneath.
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        vpItems.addOnPageChangeListener(this);

        mUserListAdapter = new UserListAdapter(mActivity);
        lvUserList.setAdapter(mUserListAdapter);
        lvUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserSimpleInfoEntity entity = (UserSimpleInfoEntity) mUserListAdapter.getItem(position);
                if (entity == null) {
                    return;
                }

                // List positions count from 0 while the label counts from 1, so the first row
                // becomes index 1.
                resetDonateTarget(entity, position + 1);

                // Picking a recipient also collapses the dropdown.
                lvUserList.setVisibility(View.GONE);
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setCoin(long totalWealth) {
        // Negative balances are stored and shown as 0; for example, -5 displays "0".
        accountWealth = Math.max(0, totalWealth);
        tvCoin.setText(String.valueOf(accountWealth));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(List<UserSimpleInfoEntity> users) {
        // With no users there is no recipient to preselect, so the popup stays hidden.
        if (users == null || users.size() == 0) {
            Logger.d2(LOG_TAG, "[show] no user info list!");
            return;
        }

        lvUserList.setVisibility(View.GONE);

        mUserListAdapter.setUsers(users);
        // The first user becomes the default recipient, at index 1.
        resetDonateTarget(users.get(0), 1);

        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Stores the selection, then refreshes the label and avatar. The index is 1-based.
     */
    private void resetDonateTarget(UserSimpleInfoEntity entity, int index) {
        selectedIndex = index;
        selectedUid = entity.uid;

        Spanned resultString = Html.fromHtml(mActivity.getString(R.string.live_gift_donate_target, selectedIndex));
        tvDonateTarget.setText(resultString);

        ivTargetAvatar.setAvatarUrl(entity.avatarUrl, R.drawable.default_avatar);
    }

    /**
     * Dismisses without notifying the listener, unlike doHide.
     */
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

    @OnClick(R.id.vg_donate_user)
    void onClickDonateUser() {
        // Toggles the recipient dropdown open or closed.
        if (lvUserList.getVisibility() == View.GONE) {
            lvUserList.setVisibility(View.VISIBLE);
        } else {
            lvUserList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_recharge)
    void doRecharge() {
        if (actionListener != null) {
            actionListener.doRecharge();
        }

        ReportUtil.reportEventAndSrc(mActivity, "recharge_click", "gift");
    }

    @OnClick(R.id.btn_donate)
    void doDonate() {
        // Checks run in order: a gift is selected, a recipient is set, the balance covers the
        // cost. Each failure shows a toast and stops before the listener is called.
        if (mDataPosition < 0) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_please_select);
            return;
        }

        if (mDataPosition < 0 || mDataPosition >= giftVOList.size()) {
            return;
        }

        GiftVO giftVO = giftVOList.get(mDataPosition);
        if (giftVO == null) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_please_select);
            return;
        }

        if (selectedUid <= 0) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_no_target);
            return;
        }

        String text = (String) spCount.getSelectedItem();
        int count = MiscUtil.parseInt(text);

        // Cost is price times count. For example, price 10 and count 5 need 50 coins, so a balance
        // of 40 shows the not-enough-coin toast.
        if (accountWealth < giftVO.price * count) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_not_enough_coin);
            return;
        }

        if (actionListener != null) {
            actionListener.doDonate(selectedUid, giftVO, count);
        }
    }

    public void refreshView() {
        // Returns to the first page and rebuilds the indicator with its first dot highlighted.
        vpItems.setCurrentItem(0);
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

        int size = voList.size();

        // Page count rounds up: 17 gifts give 17 / 8 = 2 with remainder 1, so 3 pages holding 8, 8
        // and 1 gifts.
        if (size == 0) {
            pageCount = 0;
        } else if (size % PAGE_ITEM_SIZE == 0) {
            pageCount = size / PAGE_ITEM_SIZE;
        } else {
            pageCount = size / PAGE_ITEM_SIZE + 1;
        }

        giftVOList.clear();
        giftVOList.addAll(voList);
        // Old positions refer to the previous list, so the selection is cleared.
        mDataPosition = -1;

        for (int i = 0; i < pageCount; i++) {
            //获取每页视图
            int fromIndex = i * PAGE_ITEM_SIZE;
            int toIndex = Math.min((i + 1) * PAGE_ITEM_SIZE, size);
            // Each page list is a subList view of giftVOList, so giftVOList must not change
            // structurally while these pages are in use. resetView clears it only before building
            // new pages.
            List<GiftVO> list = giftVOList.subList(fromIndex, toIndex);
            View itemView = getItemView(mActivity, list);
            itemViews.add(itemView);
        }

        mAdapter = new ViewPagerAdapter<>(itemViews);
        vpItems.setAdapter(mAdapter);

        String[] strings = mActivity.getResources().getStringArray(R.array.gift_donation_count_list);
        // A modifiable ArrayList backs the adapter, because ArrayAdapter.add fails on a fixed-size
        // list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.spinner_gift_donation_count_item, R.id.sp_item_text, new ArrayList<String>());
        for (String str : strings) {
            adapter.add(str);
        }
        adapter.setDropDownViewResource(R.layout.spinner_gift_donation_count_item_dropdown);
        spCount.setAdapter(adapter);

        refreshView();
    }

    /**
     * Builds one grid page whose adapter shows the given slice of gifts.
     */
    public View getItemView(Activity activity, List<GiftVO> list) {
        GridView gridView = (GridView) mInflater.inflate(R.layout.view_gift_donation_page, null);
        GiftPageAdapter gridAdapter = new GiftPageAdapter(activity, list);
        gridView.setAdapter(gridAdapter);
        // Cell positions are relative to the page; for example, cell 3 on page 1 maps to 1 * 8 + 3
        // = 11 in giftVOList.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pager's own page, since the nav indicator is not tracked with a single page
                mDataPosition = vpItems.getCurrentItem() * PAGE_ITEM_SIZE + position;
            }
        });

        return gridView;
    }

    /**
     * 切换当前显示的图片
     */
    private void setCurrentNav(int currentPage) {
        // Ignores the page already highlighted and any index out of range. That covers every page
        // while the indicator has no dots.
        if (currentPage == mCurrentPage || currentPage < 0 || currentPage >= llNav.getChildCount()) {
            return;
        }

        // Un-highlights the previous dot only if one was highlighted.
        if (mCurrentPage >= 0) {
            ImageView currentImg = (ImageView) llNav.getChildAt(mCurrentPage);
            if (currentImg != null) {
                currentImg.setImageResource(R.drawable.nav_normal);
            }
        }

        mCurrentPage = currentPage;
        ImageView currentImg = (ImageView) llNav.getChildAt(mCurrentPage);
        currentImg.setImageResource(R.drawable.nav_current);
    }

    /**
     * 设置导航指示符
     */
    private void setNavView(int count, int currentPage) {
        // mCurrentPage is reset because the dots it pointed to have just been removed.
        llNav.removeAllViews();
        mCurrentPage = -1;

        // A single page or none needs no indicator, so the bar is hidden and left empty.
        if (count <= 1) {
            llNav.setVisibility(View.GONE);
            return;
        }

        int minDian = AndroidUtil.dipToPx(mActivity, 4.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            ImageView dian = new ImageView(mActivity);
            layoutParams.setMargins(minDian, minDian, minDian, minDian);
            dian.setImageResource(R.drawable.nav_normal);
            llNav.addView(dian, layoutParams);
        }

        // Highlights the dot after all dots exist, so the range check in setCurrentNav passes.
        setCurrentNav(currentPage);
        llNav.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step when the user swipes between pages.
        setCurrentNav(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Callbacks for the dialog's actions. doDonate receives the recipient uid, the chosen gift and
     * the parsed count.
     */
    public interface ActionListener {
        void doHide();
        void doRecharge();
        void doDonate(long uid, GiftVO giftVO, int count);
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView avatar;
        public TextView nickname;
    }

    /**
     * Backs the recipient dropdown from its own copy of the user list.
     */
    class UserListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public long firstUid = 0;

        private List<UserSimpleInfoEntity> entities = new ArrayList<UserSimpleInfoEntity>();

        public UserListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the given users, so later changes to the caller's list do not alter the rows
         * until setUsers runs again.
         */
        public void setUsers(List<UserSimpleInfoEntity> users) {
            entities.clear();
            entities.addAll(users);

            if (entities!= null && entities.size() > 0) {
                firstUid = entities.get(0).uid;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_live_gift_dialog_user_item, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            UserSimpleInfoEntity userInfo = (UserSimpleInfoEntity) getItem(position);
            if (userInfo == null) {
                return null;
            }

            // Each row's text is built from its 1-based position, the same number the target label
            // shows once that row is picked.
            Spanned resultString = Html.fromHtml(mActivity.getString(R.string.live_gift_donate_target_index, (position + 1)));
            holder.nickname.setText(resultString);
            ImageViewUtils.displayAvatra80(userInfo.avatarUrl, holder.avatar);
            return convertView;
        }

    }
}
