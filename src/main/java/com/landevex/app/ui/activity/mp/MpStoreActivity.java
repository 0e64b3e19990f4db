/*
 * Shows a three-column store of items priced in mp and lets the user exchange an item, use it or
 * cancel its use through one full-screen detail popup. onCreate builds the grid and the popup,
 * then creates the presenter with mViewCallback and requests the mp count and the item list; the
 * results come back through that callback. Every adapter action only opens the popup, and the
 * popup's button chooses exchange, use or cancel-use from the item's state before calling the
 * presenter. On each success the code shows a toast, reloads the items, the using items and the
 * count, and flips the popup's using state if the popup still holds that item.
 */
package com.landevex.app.ui.activity.mp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.config.MpConstant;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.data.entity.mp.MpItemListEntity;
import com.landevex.app.data.entity.mp.MpUsingInfoEntity;
import com.landevex.app.event.RefreshMpCountEvent;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.MpStorePresenter;
import com.landevex.app.service.MpStoreService;
import com.landevex.app.ui.adapter.MpStoreAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.GlideUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.image.MimeUtils;
import com.landevex.app.view.IMpStoreView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MpStoreActivity extends BaseToolbarSwipBackActivity {
    private Activity mActivity;

    private MpStorePresenter mMpStorePresenter;

    private MpItemDetailDialog mDetailDialog;

    @BindView(R.id.tv_mp_count)
    TextView tvMpCount;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;

    private MpStoreAdapter mMpStoreAdapter;

    /**
     * Given to the adapter in initViews; later loads replace its contents through the adapter's
     * getDataList and appendItems.
     */
    private List<MpItemEntity> dataList = new ArrayList<>();

    // 目前允许售卖的类型
    private Set<String> mpTypes = MpConstant.availableTypes;

    private IMpStoreView mViewCallback = new IMpStoreView() {
        @Override
        public void showMpCount(double mp) {
            tvMpCount.setText(MiscUtil.showMpCount(mp));
        }

        @Override
        public void showItemList(MpItemListEntity itemList) {
            // A null response or a null list leaves the grid as it is instead of emptying it.
            if (itemList == null || itemList.list == null) {
                return;
            }

            // Filtering removes entries from itemList.list itself. The adapter list is then
            // cleared and refilled, so each load replaces the grid; for example, types A, B, C
            // with only A and C allowed show two items.
            List<MpItemEntity> entityList = filterItemList(itemList.list);
            mMpStoreAdapter.getDataList().clear();
            mMpStoreAdapter.appendItems(entityList);
        }

        @Override
        public void onExchangeSuccess(long itemId) {
            ToastUtils.showToast(mActivity, R.string.mp_store_tips_exchange_success);
            refreshStoreItemsAndMpCount();

            // The reload does not replace the popup's currentItem, so its using state and button
            // are updated here directly.
            toggleUsingIfCurrent(itemId);
        }

        @Override
        public void onUseSuccess(long itemId) {
            ToastUtils.showToast(mActivity, R.string.mp_store_tips_use_success);

            refreshStoreItemsAndMpCount();

            toggleUsingIfCurrent(itemId);
        }

        @Override
        public void onCancelUseSuccess(long itemId) {
            ToastUtils.showToast(mActivity, R.string.mp_store_tips_cancel_use_success);

            refreshStoreItemsAndMpCount();

            toggleUsingIfCurrent(itemId);
        }

        @Override
        public void onError(String trace) {

        }

        @Override
        public void showError(long errCode, String errMsg) {
            ToastUtils.showToast(errMsg);
        }
    };

    /**
     * All four actions open the same popup; the choice between exchange, use and cancel-use is
     * made later in onClickFunc, based on the item.
     */
    private MpStoreAdapter.ActionListener mActionListener = new MpStoreAdapter.ActionListener() {
        @Override
        public void doExchange(MpItemEntity entity) {
            showDetailDialog(entity);
        }

        @Override
        public void doUse(MpItemEntity entity) {
            showDetailDialog(entity);
        }

        @Override
        public void doCancelUse(MpItemEntity entity) {
            showDetailDialog(entity);
        }

        @Override
        public void doShowDialog(MpItemEntity entity) {
            showDetailDialog(entity);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mp_store);
        mActivity = this;

        // The adapter and popup are created before the presenter, so they already exist when the
        // presenter's results reach mViewCallback.
        initViews();
        setTitle(getString(R.string.mp_store_title));

        mMpStorePresenter = PresenterFactory.createMpStorePresenter(mViewCallback);
        mMpStorePresenter.executeGetMpCount();
        mMpStorePresenter.executeGetItemList();
    }

    private void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvItemList.setLayoutManager(gridLayoutManager);

        rvItemList.setRefreshEnabled(false);
        rvItemList.setLoadMoreEnabled(false);
        rvItemList.addItemDecoration(new MpStoreAdapter.SpaceItemDecoration(4));

        // The adapter starts with the still-empty dataList; showItemList fills it once the
        // presenter returns items.
        mMpStoreAdapter = new MpStoreAdapter(mActivity, dataList);
        mMpStoreAdapter.setActionListener(mActionListener);
        rvItemList.setAdapter(mMpStoreAdapter);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mMpStorePresenter.executeGetItemList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // One popup instance is built here and reused for every item; show refills its views each
        // time.
        mDetailDialog = new MpItemDetailDialog(mActivity);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and leaves the activity only when no popup is showing.
        if (mDetailDialog.isShowing()) {
            mDetailDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_mp_tips)
    void onClickMpTips() {
        String title = mActivity.getString(R.string.mp_help_title);
        Navigator.getInstance().gotoWebPage(mActivity, title, "http://static.example/app/index.html#!/app/mp-help");
    }

    private void showDetailDialog(MpItemEntity itemEntity) {
        mDetailDialog.show(mActivity, itemEntity);
    }

    private void toggleUsingIfCurrent(long itemId) {
        // Only the item last passed to show is compared, so a success for any other item leaves
        // the popup unchanged.
        MpItemEntity item = mDetailDialog.currentItem;
        if (item != null && item.id == itemId) {
            mDetailDialog.toggleUsing(mActivity);
        }
    }

    /**
     * 在 兑换、使用、取消使用 后 刷新商城相关信息
     */
    private void refreshStoreItemsAndMpCount() {
        mMpStorePresenter.executeGetItemList();
        MpStoreService.refreshUsingItems(mActivity);
        mMpStorePresenter.refreshMpCount();
    }

    /**
     * Shows the count from a RefreshMpCountEvent through the same path as the presenter's count
     * result.
     */
    public void onEvent(RefreshMpCountEvent event) {
        mViewCallback.showMpCount(event.mp);
    }

    /**
     * An inner class, so it can use the activity's presenter and mActivity; its views are bound to
     * the inflated popup layout, not to the activity.
     */
    class MpItemDetailDialog {
        private View popupView;
        private CommonPopupWindow popupWindow;

        @BindView(R.id.tv_type_desc)
        TextView tvTypeDesc;

        @BindView(R.id.tv_use_tips)
        TextView tvUseTips;

        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_price_flag)
        ImageView ivPriceFlag;

        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.btn_func)
        Button btnFunc;

        /**
         * Set only in show and never cleared, so after hide it still refers to the last item
         * shown.
         */
        private MpItemEntity currentItem;

        public MpItemDetailDialog(Activity activity) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            popupView = inflater.inflate(R.layout.popup_mp_store_item_detail, null);
            ButterKnife.bind(this, popupView);

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The popup fills the screen in both directions; its vg_main click dismisses it.
            popupWindow = new CommonPopupWindow(popupView, width, height);
            popupWindow.setType(2);
        }

        @OnClick(R.id.vg_main)
        public void hide() {
            popupWindow.dismiss();
        }

        @OnClick(R.id.btn_func)
        public void onClickFunc() {
            // Does nothing until show has set an item.
            if (currentItem == null) {
                return;
            }

            if (currentItem.isNotForSell()) {
                // 未开放兑换入口
                return;
            }

            // A countable type is always exchanged again, whatever its usage state. Any other type
            // is exchanged when isNoUse holds; otherwise using true leads to cancel-use and using
            // false leads to use.
            if (MpConstant.isCountableType(currentItem.type)) {
                mMpStorePresenter.executeExchangeItem(currentItem.id);
            } else {
                if (currentItem.isNoUse()) {
                    // 兑换
                    mMpStorePresenter.executeExchangeItem(currentItem.id);
                } else {
                    if (currentItem.usingInfo.using) {
                        // 取消使用
                        mMpStorePresenter.executeCancelUseItem(currentItem.id);
                    } else {
                        // 使用
                        mMpStorePresenter.executeUseItem(currentItem.id);
                    }
                }
            }
        }

        public void show(Activity activity, MpItemEntity item) {
            if (item == null) {
                return;
            }

            currentItem = item;

            tvTypeDesc.setText(StringUtils.ensureNotEmpty(item.typeDesc));
            tvUseTips.setText(StringUtils.ensureNotEmpty(item.useTips));
            tvTitle.setText(StringUtils.ensureNotEmpty(item.title));
            tvDescription.setText(StringUtils.ensureNotEmpty(item.description));

            // updatePrice uses mActivity while updateButton uses the argument; the activity only
            // ever passes mActivity, so both refer to the same activity.
            updatePrice(mActivity);

            // The preview URL is preferred and pic is the fallback; when both are empty no load
            // starts, and ivPic keeps the previous item's image.
            String coverUrl = StringUtils.isEmpty(item.previewUrl) ? item.pic : item.previewUrl;
            if (StringUtils.isNotEmpty(coverUrl)) {
                // Any exception from the GIF loader is printed and then ignored, so the popup
                // still opens.
                if (MimeUtils.isGifUrl(coverUrl)) {
                    try {
                        GlideUtils.loadGifImage(mActivity, ivPic, coverUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageViewUtils.displayImg(coverUrl, ivPic);
                }
            }

            updateButton(activity);

            View contentView = AndroidUtil.getContentView(activity);
            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        }

        /**
         * 在兑换、使用 成功后，刷新界面
         */
        public void toggleUsing(Activity activity) {
            // An item with no usingInfo gets a new one with using set to false rather than a
            // flipped value; an existing value is inverted, so true becomes false after
            // cancel-use.
            if (currentItem.usingInfo == null) {
                currentItem.usingInfo = new MpUsingInfoEntity();
                currentItem.usingInfo.using = false;
            } else {
                currentItem.usingInfo.using = !currentItem.usingInfo.using;
            }

            updateButton(activity);
        }

        private void updatePrice(Activity activity) {
            // An item that is not for sale hides the price flag and shows a not-for-sale text in
            // place of the mp count.
            if (currentItem.isNotForSell()) {
                ivPriceFlag.setVisibility(View.GONE);
                tvPrice.setText(activity.getString(R.string.mp_store_tips_not_sell_item));
            } else {
                ivPriceFlag.setVisibility(View.VISIBLE);
                tvPrice.setText(MiscUtil.showMpCount(currentItem.price));
            }
        }

        private void updateButton(Activity activity) {
            // The branch order decides the result: not-for-sale comes before countable, and
            // countable before usage state, so a countable item always shows the exchange label
            // whatever its usingInfo says.
            if (currentItem.isNotForSell()) {
                btnFunc.setBackgroundResource(R.drawable.bg_round_edge_gray);
                btnFunc.setTextColor(activity.getResources().getColor(R.color.mh_text_gray));
                btnFunc.setText(activity.getString(R.string.mp_store_action_exchange));
            } else if (MpConstant.isCountableType(currentItem.type)) {
                btnFunc.setBackgroundResource(R.drawable.bg_round_edge_pink);
                btnFunc.setTextColor(activity.getResources().getColor(R.color.mh_text_pink));
                btnFunc.setText(activity.getString(R.string.mp_store_action_exchange));
            } else if (currentItem.isNoUse()) {
                // 未兑换
                btnFunc.setBackgroundResource(R.drawable.bg_round_edge_pink);
                btnFunc.setTextColor(activity.getResources().getColor(R.color.mh_text_pink));
                btnFunc.setText(activity.getString(R.string.mp_store_action_exchange));
            } else {
                // 已兑换
                if (currentItem.usingInfo.using) {
                    // 正在使用
                    btnFunc.setBackgroundResource(R.drawable.bg_round_edge_gray);
                    btnFunc.setTextColor(activity.getResources().getColor(R.color.mh_text_gray));
                    btnFunc.setText(activity.getString(R.string.mp_store_action_using));
                } else {
                    // 未在使用
                    btnFunc.setBackgroundResource(R.drawable.bg_round_edge_green);
                    btnFunc.setTextColor(activity.getResources().getColor(R.color.mh_text_green));
                    btnFunc.setText(activity.getString(R.string.mp_store_action_use));
                }
            }
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }
    }

    /**
     * Removes disallowed types from the given list in place and returns that same list, so the
     * caller's list changes too; for example, allowed types {A} with items A, B, A leave A, A.
     */
    public List<MpItemEntity> filterItemList(@NonNull List<MpItemEntity> list) {
        Iterator<MpItemEntity> iterator = list.iterator();
        while(iterator.hasNext()) {
            MpItemEntity entity = iterator.next();
            if (!mpTypes.contains(entity.type)) {
                // Removal goes through the iterator, because calling list.remove inside this loop
                // would throw ConcurrentModificationException on standard lists.
                iterator.remove();
            }
        }

        return list;
    }
}
