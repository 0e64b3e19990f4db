/*
 * A page for buying the "angel" single-VIP for one user. onCreate shows a loading dialog and asks
 * the presenter for the user's info and the VIP price info. The presenter answers through
 * showUserInfoView, showSingleVipInfoView, showBuySuccessView, showErrorView and
 * onOrderPreparedCompleted, which fill the views and hide the dialog. Buying goes through a ticket
 * when angelTicketCount is positive, otherwise through the presenter's paid purchase. Once the
 * user already holds the VIP or has just bought it, the buy button is disabled.
 */
package com.landevex.app.ui.activity.vip;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.SingleVipPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.CommonUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.view.ISingleVipView;

/**
 * 守护功能页
 */

public class SingleVipActivity extends BaseToolbarSwipBackActivity implements ISingleVipView {

    /**
     * The annotated views are filled by SingleVipActivity$$ViewBinder when the activity binds its
     * layout.
     */
    @BindView(R.id.avatar)
    CircularWebImageView mAvatarView;

    @BindView(R.id.buy)
    TextView mBuyView;

    @BindView(R.id.super_vip)
    TextView mSuperVipView;

    @BindView(R.id.buy_price)
    TextView mBuyPriceView;

    @BindView(R.id.name_info)
    TextView mNameInfoView;

    @BindView(R.id.source_price)
    TextView mSourcePriceView;

    @BindView(R.id.price_wrapper)
    View mPriceWrapperView;

    @BindView(R.id.angel_ticket_count)
    TextView textViewAngelTicketCount;

    private SingleVipPresenter mPresenter;

    /**
     * The user whose VIP is shown and bought; 0 when the intent has no extra_uid.
     */
    private long mUid;

    /**
     * Set only by showUserInfoView; it stays null until the user info arrives.
     */
    private String mAvatarUrl;

    private String mSource;

    /**
     * Decides the purchase path in onClickBuyGuardVip.
     */
    private int angelTicketCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_vip);
        ReportUtil.reportEvent(this, "angel_tobepage_show");

        mSource = getIntent().getStringExtra("source");
        // A missing source becomes "default". The presenter gets it with an "angel_" prefix, so
        // "homepic" becomes "angel_homepic".
        if (mSource == null) {
            mSource = "default";
        }
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mPresenter = PresenterFactory.createSingleVipPresenter("angel_" + mSource, this);

        // One dialog covers both requests; showSingleVipInfoView or showErrorView hides it, while
        // showUserInfoView does not.
        showLoadingDialog();
        mPresenter.executeGetUserInfo(mUid);
        mPresenter.executeGetSingleVipInfo(mUid);

        // setFlags replaces all paint flags with just underline, so anti-aliasing has to be
        // switched back on afterwards.
        mSuperVipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSuperVipView.getPaint().setAntiAlias(true);

        textViewAngelTicketCount.setVisibility(View.GONE);
    }

    /**
     * 已经是守护状态
     */
    private void setBeenGuardVipView() {
        mBuyView.setText(R.string.single_vip_already_buy);
        mBuyView.setEnabled(false);
    }

    @Override
    public void showUserInfoView(UserInfoEntity userInfoEntity) {
        mAvatarUrl = userInfoEntity.avatarUrl;
        mAvatarView.setImageUrl(UserUtils.getAvatarUrl150(mAvatarUrl),
                R.drawable.default_avatar);
        String nickName = userInfoEntity.nickName;
        // An empty or missing nickname falls back to "Ta" in the description text.
        if (StringUtils.isEmpty(nickName)) {
            nickName = "Ta";
        }
        mNameInfoView.setText(getString(R.string.single_vip_buy_desc, nickName));
    }

    @OnClick(R.id.avatar)
    void onClickAvatar() {
        // Taps before the user info has arrived are ignored because mAvatarUrl is still null.
        if (mAvatarUrl != null) {
            Navigator.getInstance().gotoViewSinglePhoto(SingleVipActivity.this,
                    mAvatarUrl);
        }
    }

    @OnClick(R.id.super_vip)
    void onClickSuperVip() {
        Navigator.getInstance().gotoSuperVip(this, mUid, "angel");
        ReportUtil.reportEvent(this, "angel_tobepage_bevip");
    }

    @OnClick(R.id.buy)
    void onClickBuyGuardVip() {
        // The dialog is hidden by onOrderPreparedCompleted, showBuySuccessView or showErrorView.
        showLoadingDialog();
        if (angelTicketCount > 0) {
            mPresenter.executeBuyByUseTicket(mUid);
        } else {
            mPresenter.executeBuy(this, mUid);
        }

        ReportUtil.reportEvent(this, "angel_tobepage_buynow");
    }

    @Override
    public void showErrorView(String s) {
        hideLoadingDialog();
        ToastUtils.showToast(s);
    }

    @Override
    public void showSingleVipInfoView(UserAngelInfoResultEntity data,
                                      boolean beenAngel) {
        hideLoadingDialog();
        // An existing angel gets the disabled button; otherwise the button is enabled for buying.
        if (beenAngel) {
            setBeenGuardVipView();
        } else {
            mBuyView.setEnabled(true);
        }

        // The comparison uses buyPirce and sourceBuyPirce, but the text shown uses the directBuy
        // fields. The struck-through original price is visible only when the buy price is lower.
        if (data.buyPirce < data.sourceBuyPirce) {
            String sourcePrice = getString(R.string.super_vip_money_unit,
                    CommonUtil.formatToMoney(data.directBuySourcePirce));
            mSourcePriceView.setText(sourcePrice);
            // setFlags replaces the paint flags with strike-through alone, so anti-aliasing is set
            // again.
            mSourcePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mSourcePriceView.getPaint().setAntiAlias(true);
            mSourcePriceView.setVisibility(View.VISIBLE);
        } else {
            mSourcePriceView.setVisibility(View.GONE);
        }

        String price = getString(R.string.super_vip_money_unit,
                CommonUtil.formatToMoney(data.directBuyPirce));
        mBuyPriceView.setText(price);
    }

    @Override
    public void showBuySuccessView(UserInfoEntity userInfoEntity) {
        hideLoadingDialog();

        // The success report carries the source read in onCreate, and the button is then locked in
        // its already-bought state.
        ReportUtil.reportEvent(this, "angel_buy_success_new", "source", mSource);
        SimpleDialogUtils.showBuySingleVipSuccessDialog(this, userInfoEntity.nickName);

        setBeenGuardVipView();
    }

    @Override
    public void onOrderPreparedCompleted() {
        hideLoadingDialog();
    }

}
