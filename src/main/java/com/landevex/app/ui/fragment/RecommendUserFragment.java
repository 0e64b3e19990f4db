/*
 * Shows a two-column grid of recommended users with pull-to-refresh and paging, along with a
 * broadcast marquee, ads and gift packs, and reacts to gift-pack events on the default EventBus.
 * initView does all the setup and starts the first page and broadcast fetches. The fragment itself
 * serves as the view for the square and ad presenters, while gift packs go through a separate
 * GiftPackViewImpl callback. Every delivered page of users triggers a new gift-pack fetch, and
 * paying for or expiring a pack feeds back into that fetch through events. onDestroy undoes the
 * EventBus registration and stops the square and ad presenters.
 */
package com.landevex.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.entity.ADEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.landevex.HomeUserEntity;
import com.landevex.app.event.NewGiftPackEvent;
import com.landevex.app.event.RefreshGiftPackEvent;
import com.landevex.app.event.TriggerGiftPackEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.ADPresenter;
import com.landevex.app.presentation.presenter.GiftPackPresenter;
import com.landevex.app.presentation.presenter.SquareOldPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.RecommendUserDhAdapter;
import com.landevex.app.ui.base.LazyLoadFragment;
import com.landevex.app.ui.dialog.GiftLuckDialog;
import com.landevex.app.ui.view.custom.DFRecyclerView;
import com.landevex.app.ui.view.custom.MarqueeTextView;
import com.landevex.app.ui.view.custom.SquareGiftPackView;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IADView;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.view.ISquareOldView;
import com.landevex.app.view.impl.GiftPackViewImpl;
import com.landevex.app.vo.GiftPackVO;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserFragment extends LazyLoadFragment implements RecommendUserDhAdapter.RecommendListener, IADView, ISquareOldView{

    @BindView(R.id.rv_item_list)
    DFRecyclerView rvItemList;
    @BindView(R.id.broadcast)
    MarqueeTextView mBroadcastView;
    @BindView(R.id.broadcast_wrapper)
    View mBroadcastWrapperView;

    private RecommendUserDhAdapter mAdapter;
    private SquareOldPresenter mSquarePresenter;
    private ADPresenter mADPresenter;
    private GiftPackPresenter mGiftPackPresenter;
    private VipLogic mVipLogic;

    private GiftLuckDialog mGiftLuckDialog;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_recommend_user, container, false);
        ButterKnife.bind(this, rootView);
        // Registration must happen before any RefreshGiftPackEvent is posted, including the one
        // this fragment posts after a payment, or the gift-pack list would not be reloaded.
        EventBus.getDefault().register(this);
        mSquarePresenter = PresenterFactory.createSquareOldPresenter(this);
        mADPresenter = PresenterFactory.createADPresenter(this);
        mGiftPackPresenter = PresenterFactory.createGiftPackPresenter(mGiftPackViewCallback);
        mVipLogic = LogicFactory.getVipLogic(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvItemList.setLayoutManager(gridLayoutManager);
        // The adapter starts empty, and the first page arrives through onShowDhRecommendUsers.
        mAdapter = new RecommendUserDhAdapter(mContext, new ArrayList<>(), this);
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(true);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);
        rvItemList.setAdapter(mAdapter);
        rvItemList.setArrowImageView(R.drawable.refresh_arrow);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // true asks for a refresh and false for the next page. The isRefresh flag returned
                // in onShowDhRecommendUsers decides whether the adapter is cleared.
                mSquarePresenter.executeGetDhRecommendUsers(true);
            }

            @Override
            public void onLoadMore() {
                mSquarePresenter.executeGetDhRecommendUsers(false);
            }
        });

        mAdapter.setGiftPackViewActionListener(mGiftPackViewActionListener);
        mSquarePresenter.executeGetDhRecommendUsers(true);
        mSquarePresenter.executeGetBroadcastList();
        return rootView;
    }

    /**
     * Left empty because all loading happens in initView, so lazy-load callbacks start no further
     * fetch.
     */
    @Override
    public void initData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        mSquarePresenter.stop();
        mADPresenter.stop();
    }

    /**
     * Both gift-pack events lead to the same full reload of the gift-pack list.
     */
    public void onEvent(NewGiftPackEvent event) {
        Logger.d2(LOG_TAG, "===> onEvent NewGiftPackEvent");
        mGiftPackPresenter.executeGetGiftPackList();
    }

    public void onEvent(RefreshGiftPackEvent event) {
        Logger.d2(LOG_TAG, "===> onEvent RefreshGiftPackEvent");
        mGiftPackPresenter.executeGetGiftPackList();
    }

    @Override
    public void onError(String errMsg) {
        // On error the whole list is hidden and both loading indicators are stopped, so neither
        // stays on screen.
        rvItemList.setVisibility(View.GONE);
        rvItemList.completeRefresh();
        rvItemList.completeLoadMore();
    }

    @Override
    public void onShowDhRecommendUsers(List<HomeUserEntity> userList, boolean isRefresh, boolean canLoadMore) {
        rvItemList.setVisibility(View.VISIBLE);
        rvItemList.completeRefresh();
        rvItemList.completeLoadMore();
        // canLoadMore turns paging off when the presenter reports that no further pages exist.
        rvItemList.setLoadMoreEnabled (canLoadMore);
        if (isRefresh) {
            mAdapter.clear();
        }
        mAdapter.appendItems(userList);
        // Gift packs are fetched again after every page, so each refresh or load-more also reloads
        // the gift packs shown by the adapter.
        mGiftPackPresenter.executeGetGiftPackList();
    }

    @Override
    public void onShowRecommendUsers(List<UserInfoEntity> userList, boolean isRefresh, boolean canLoadMore) {
    }

    @Override
    public void onRefresh() {
        // For a refresh started from inside the adapter, this shows the pull-to-refresh indicator
        // and then asks for the first page.
        rvItemList.setRefreshing(true);
        mSquarePresenter.executeGetDhRecommendUsers(true);
    }

    @Override
    public void onClickUserItem(HomeUserEntity entity) {
        Navigator.getInstance().gotoUserPage(getActivity(), entity.uid, entity.avatarUrl, entity.nickName);
        ReportUtil.reportEvent(mContext, "homepage_gallery");
        ReportUtil.event(mContext , "recommend_click");
    }

    @Override
    public void onClickNearbyUser() {
        // Super VIPs go straight to the nearby dating list, and everyone else goes to the nearby
        // question page.
        if (mVipLogic.isSuperVip()) {
            Navigator.getInstance().gotoNearbyDatingUserList(getActivity());
        } else {
            Navigator.getInstance().gotoNearbyQuestion(getActivity());
        }
        ReportUtil.reportEvent(getContext(), "wantdating_enter");
    }

    @Override
    public void showBroadcastView(List<String> userBroadcast) {
        // A null or empty list hides the whole broadcast strip instead of showing an empty
        // marquee.
        if (userBroadcast == null || userBroadcast.isEmpty()) {
            mBroadcastWrapperView.setVisibility(View.GONE);
            return;
        }
        mBroadcastWrapperView.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        for (String info : userBroadcast) {
            // The separator goes only between items, so ["a", "b"] gives "a&nbsp;&nbsp;b".
            // Entities are used because the text is rendered as HTML, where plain spaces would
            // collapse.
            if (builder.length() > 0) {
                builder.append("&nbsp;&nbsp;");
            }
            builder.append(info);
        }
        mBroadcastView.setMarqueeHtmlText(builder.toString());
    }

    @Override
    public void showBroadcastErrorView(String message) {
        // The error message is not shown; the strip is only hidden.
        mBroadcastWrapperView.setVisibility(View.GONE);
    }

    @Override
    public void onShowADListView(List<ADEntity> adList, String positionId) {
        mAdapter.setADList(adList, positionId);
        // Auto-change starts only when there is at least one ad. onNoAd is the path that hides the
        // ad view and stops auto-change.
        if (adList.size()> 0) {
            mADPresenter.executeStartAutoChange();
        }
    }

    @Override
    public void onNeedChangeADView() {
        // The adapter update is posted to the UI thread, so this callback can be called from any
        // thread. mContext has to be an Activity here.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.changeSquareADView();
            }
        });

    }

    @Override
    public void onNoAd() {
        mAdapter.setADViewVisible(false);
        mADPresenter.executeStopAuthChange();
    }

    /**
     * Receives gift-pack results and payment outcomes from mGiftPackPresenter.
     */
    IGiftPackView mGiftPackViewCallback = new GiftPackViewImpl() {
        @Override
        public void showError(String msg) {
            ToastUtils.showToast(msg);
        }

        @Override
        public void showGiftPackList(List<GiftPackVO> giftPackVOList) {
            Logger.d2(LOG_TAG, "to show giftpack list!");
            mAdapter.setGiftPackList(giftPackVOList);
        }

        @Override
        public void showGiftPack(GiftPackVO giftPackVO) {
            // Null packs are skipped, so the dialog is built and shown only when there is a pack.
            if (giftPackVO != null) {
                Logger.d2(LOG_TAG, "to show gift pack ! giftPackId=" + giftPackVO.giftPackId);
                getGiftLuckDialog().showOnGiftPack(giftPackVO);
            }
        }

        @Override
        public void showPropCount(int count) {
        }

        @Override
        public void onOrderPrepared() {

        }

        @Override
        public void onPaymentCancel(GiftPackVO giftPackVO) {

        }

        @Override
        public void onPaymentComplete(GiftPackVO giftPackVO) {
            // After payment the pack is marked expired. The RefreshGiftPackEvent, which this
            // fragment also receives, then reloads the gift-pack list.
            mGiftPackPresenter.updateGiftPackExpired(giftPackVO.id);
            EventBus.getDefault().post(new RefreshGiftPackEvent());
            ReportUtil.reportEvent(mContext, "comeacross_buy", "source", giftPackVO.opportunity);
        }

        @Override
        public void onPaymentFailed(String errorMsg) {

        }
    };

    SquareGiftPackView.ActionListener mGiftPackViewActionListener = new SquareGiftPackView.ActionListener() {
        @Override
        public void doRecharge(GiftPackVO giftPackVO) {
            Logger.d2(LOG_TAG, "to recharge giftPackId=" + giftPackVO.giftPackId + ", productId="+giftPackVO.purchaseProductId);
                // Every payment started from this list is tagged with the source "home_banner".
                mGiftPackPresenter.executePay(mContext, giftPackVO, "home_banner");

        }

        @Override
        public void onGiftPackExpire(GiftPackVO giftPackVO) {
            Logger.d2(LOG_TAG, "to set giftpack expired! giftPackId=" + giftPackVO.giftPackId);
            // The pack is marked expired before any follow-up fetch, whatever its product id.
            mGiftPackPresenter.updateGiftPackExpired(giftPackVO.id);
            // an expired pack of these products triggers the follow-up offer
            if ("29".equals(giftPackVO.purchaseProductId)) {
                // The same key is used for the local fetch and for the posted
                // TriggerGiftPackEvent, so other subscribers receive the key this fragment
                // fetched.
                mGiftPackPresenter.executeGetGiftPack("afterGiveupAngelAdvance");
                EventBus.getDefault().post(new TriggerGiftPackEvent("afterGiveupAngelAdvance"));
            } else if ("35".equals(giftPackVO.purchaseProductId)) {
                mGiftPackPresenter.executeGetGiftPack("afterGiveupAngelSuper");
                EventBus.getDefault().post(new TriggerGiftPackEvent("afterGiveupAngelSuper"));
            }
        }
    };

    /**
     * The dialog is built on first use and then reused, so every pack shown goes through one
     * dialog instance.
     */
    private GiftLuckDialog getGiftLuckDialog() {
        if (mGiftLuckDialog == null) {
            mGiftLuckDialog = new GiftLuckDialog(mContext);
        }
        return mGiftLuckDialog;
    }
}
