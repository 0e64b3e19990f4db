/*
 * Shows a three-column grid of nearby recommended users and gates taps on them behind a super-VIP
 * check. initView binds the views, attaches an adapter backed by dataList, shows a configured
 * online count and reports page-show events. initData then creates the presenter, starts the user
 * fetch and sets needBuyVip from VipLogic. Tapping a cell either opens the purchase dialog or goes
 * to that user's page, depending on the flag. The buy button opens the super-VIP screen under
 * REQUEST_CODE_SUPER_VIP.
 */
package com.landevex.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.config.ClientConfig;
import com.landevex.app.data.entity.NearbyRecommendUserInfoEntity;
import com.landevex.app.logic.ApiLogic;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.NearbyUserPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.NearbyRecommendUserAdapter;
import com.landevex.app.ui.base.LazyLoadFragment;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.INearbyUserView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserFragment extends LazyLoadFragment {
    private static final String LOG_TAG = "[NearbyUserFragment] ";

    @BindView(R.id.rl_no_vip_container)
    LinearLayout rlNoVipContainer;
    @BindView(R.id.tv_online_count)
    TextView tvOnlineCount;
    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;

    private NearbyRecommendUserAdapter mAdapter;
    private List<NearbyRecommendUserInfoEntity> dataList = new ArrayList<>();

    private VipLogic mVipLogic;
    private ApiLogic mApiLogic;
    private MaterialDialog mBuyVipDialog;
    private NearbyRecommendUserInfoEntity mBuyVipEntity;
    private NearbyUserPresenter mPresenter;
    /**
     * Starts as true, so any tap before initData has run is handled as coming from a non-super-VIP
     * user and opens the purchase dialog.
     */
    private boolean needBuyVip = true;

    public static final int REQUEST_CODE_SUPER_VIP = 5005;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_nearby_user, container, false);
        ButterKnife.bind(this, rootView);
        final FragmentActivity activity = getActivity();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        rvItemList.setLayoutManager(gridLayoutManager);
        rvItemList.setRefreshEnabled(false);
        rvItemList.setLoadMoreEnabled(false);
        // Refresh and load-more are both off, so the grid is filled once per fetch and is never
        // paged.
        rvItemList.addItemDecoration(new NearbyRecommendUserAdapter.SpaceItemDecoration(4));
        mAdapter = new NearbyRecommendUserAdapter(activity, dataList);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, final Object object) {
                final NearbyRecommendUserInfoEntity entity = (NearbyRecommendUserInfoEntity)object;
                if (needBuyVip) {
                    // The dialog is built on the first tap and reused afterwards; its positive
                    // button reads the most recently tapped entity.
                    mBuyVipEntity = entity;
                    if (mBuyVipDialog == null) {
                        mBuyVipDialog = new MaterialDialog.Builder(getActivity())
                                .theme(Theme.LIGHT)
                                .content(R.string.nearby_tips_want_fucked_not_super_vip)
                                .positiveText(R.string.dialog_action_become_vip)
                                .negativeText(R.string.action_cancel)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        // Unlike buyVip, which passes uid 0 and source "nearby",
                                        // this path passes the tapped user's uid and source
                                        // "wantdating", with the same request code.
                                        Navigator.getInstance().gotoSuperVip(NearbyUserFragment.this.getActivity(), mBuyVipEntity.uid, "wantdating", REQUEST_CODE_SUPER_VIP);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();

                    }
                    mBuyVipDialog.show();
                } else {
                    // This branch runs only after initData has found the user to be a super VIP.
                    Navigator.getInstance().gotoUserPage(mContext, entity.uid, entity.avatarUrl, entity.nickName);
                }
            }
        });
        rvItemList.setAdapter(mAdapter);
        mApiLogic = LogicFactory.getApiLogic(activity);
        ClientConfig clientConfig = mApiLogic.getClientConfig();
        // The number shown comes from the client config held by ApiLogic, not from the fetched
        // list, so it can differ from the number of cells.
        tvOnlineCount.setText(String.valueOf(clientConfig.nearbyUserCount));
        ReportUtil.reportEvent(getContext(), "nearby_pageshow");
        ReportUtil.event(getContext(), "nearby_show");
        return rootView;
    }

    /**
     * This callback is handed to the presenter in initData. Errors become toasts, and a successful
     * fetch replaces the grid contents instead of adding to them.
     */
    private INearbyUserView mViewCallback = new INearbyUserView(){

        @Override
        public void showError(long errorCode, String msg) {
            ToastUtils.showToast(msg);
        }

        @Override
        public void showNearbyUserList(List<NearbyRecommendUserInfoEntity> userList) {
            // Clearing first means that a repeated fetch never shows the same users twice.
            mAdapter.clear();
            mAdapter.appendItems(userList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void showWantFuckedNearbyUserList(List<NearbyRecommendUserInfoEntity> userList) {

        }

    };

    @Override
    public void initData() {
        FragmentActivity activity = getActivity();
        mPresenter = PresenterFactory.createNearbyUserPresenter(mViewCallback);
        mVipLogic = LogicFactory.getVipLogic(activity);
        rlNoVipContainer.setVisibility(View.GONE);
        rvItemList.setVisibility(View.VISIBLE);
        // needBuyVip is read when a cell is tapped, not when cells are drawn, so setting it after
        // the fetch starts still affects every tap.
        mPresenter.executeGetNearbyUsers();
        needBuyVip = !mVipLogic.isSuperVip();
    }

    @Override
    public void refreshData() {
        // initData makes the list visible, so after the first load this check fails. refreshData
        // then only re-sends the page-show events and does not fetch the list again.
        if (rvItemList.getVisibility() != View.VISIBLE) {
            initData();
        }
        ReportUtil.reportEvent(getContext(), "nearby_pageshow");
        ReportUtil.event(getContext(), "nearby_show");
    }

    @OnClick(R.id.btn_buy_vip)
    void buyVip() {
        // This button is not tied to any tapped user, so uid 0 is passed. The result comes back
        // under the same request code as the dialog's.
        Navigator.getInstance().gotoSuperVip(getActivity(), 0L, "nearby", REQUEST_CODE_SUPER_VIP);
        ReportUtil.reportEvent(getContext(), "nearby_tobuy");
    }
}
