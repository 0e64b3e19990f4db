/*
 * The super-VIP purchase page. It lists products in a RecyclerView and shows the account's avatar,
 * nickname, current VIP type and remaining days. onCreate starts presenter requests for VIP info
 * and user info, whose answers come back through the show callbacks. Tapping a product starts a
 * purchase through the same presenter, tagged with the source page. The presenter is stopped when
 * the activity is destroyed.
 */
package com.landevex.app.ui.activity.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.SuperVipEntity;
import com.landevex.app.data.entity.SuperVipProductEntity;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.SuperVipPresenter;
import com.landevex.app.report.ReportEventConstant;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.SuperVipAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.BuySuperVipSuccessDialog;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.VipUtils;
import com.landevex.app.view.ISuperVipView;

import java.util.List;

/**
 * 超级会员购买页
 */

public class SuperVipActivity extends BaseToolbarSwipBackActivity implements
        BaseRecyclerAdapter.OnRecyclerItemClickListener<SuperVipProductEntity>, ISuperVipView {

    /**
     * The annotated views are filled by SuperVipActivity$$ViewBinder when the layout is bound.
     */
    @BindView(R.id.list)
    RecyclerView mListView;

    @BindView(R.id.avatar)
    CircularWebImageView mAvatarImageView;

    @BindView(R.id.nickname)
    TextView mNickNameView;

    @BindView(R.id.vip_type)
    ImageView mVipTypeView;

    @BindView(R.id.product_title)
    TextView mVipProductTitleView;

    @BindView(R.id.vip_desc)
    TextView mVipDescView;

    @BindView(R.id.vip_days)
    TextView mVipDaysView;

    @BindView(R.id.days_box)
    View mVipDayBoxView;

    private SuperVipAdapter mSuperVipAdapter;

    private SuperVipPresenter mPresenter;

    /**
     * Never null after onCreate. It is used as the suffix of the purchase tag and as the source in
     * the success report.
     */
    private String mSourcePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vip);
        ReportUtil.reportEvent(this, "supervip_tobepage_show");

        mSourcePage = getIntent().getStringExtra("source");
        // A missing source becomes the empty string, so the purchase tag is then just "supervip_".
        if (mSourcePage == null) {
            mSourcePage = "";
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);
        // Items are separated by 1 dp, converted to pixels for this screen's density.
        mListView.addItemDecoration(new BaseRecyclerAdapter.SpaceItemDecoration(
                AndroidUtil.dipToPx(this, 1)));
        mSuperVipAdapter = new SuperVipAdapter(this);
        // Product taps come back to onItemClick on this activity.
        mSuperVipAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mSuperVipAdapter);

        mPresenter = PresenterFactory.createSuperVipPresenter(this);
        mPresenter.executeGetSuperVipInfo();
        mPresenter.executeGetUserInfo();

        // The dialog is hidden by showSuperVipProductListView or showErrorView; the account and
        // VIP-type callbacks leave it up.
        showLoadingDialog();
        ReportUtil.reportEvent(this, "vip_center_show");
    }

    @Override
    public void showErrorView(String s) {
        hideLoadingDialog();
        ToastUtils.showToast(s);
    }

    @Override
    public void showSuperVipProductListView(List<SuperVipProductEntity> list) {
        hideLoadingDialog();
        // Clearing first makes each answer replace the list instead of adding to it.
        mSuperVipAdapter.clear();
        mSuperVipAdapter.appendItems(list);
        // The product title is hidden for a null or empty list.
        if (list == null || list.isEmpty()) {
            mVipProductTitleView.setVisibility(View.GONE);
        } else {
            mVipProductTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccountView(Account account) {
        // The image-processing suffix asks for an avatar resized to 80 by 80.
        String url = UserUtils.getAvatarUrl(account.getAvatarUrl(),
                "?x-oss-process=image/resize,m_mfit,h_80,w_80");
        mAvatarImageView.setImageUrl(url, R.drawable.default_avatar);
        mNickNameView.setText(account.getNickName());
    }

    @Override
    public void showVipTypeView(SuperVipEntity superVipEntity) {
        // A null entity means the user is not a member: the VIP icon is hidden and the product
        // title text is left unchanged.
        if (superVipEntity == null) {
            // 非会员
            mVipDescView.setText(R.string.super_vip_not_vip);
            mVipTypeView.setVisibility(View.GONE);
            return;
        }
        int superVipIcon = VipUtils.getSuperVipIcon(superVipEntity.getType());
        mVipTypeView.setVisibility(View.VISIBLE);
        mVipTypeView.setImageResource(superVipIcon);
        mVipDescView.setText(getString(R.string.super_vip_mime_desc));
        // Members see the upgrade title above the product list instead of the default one.
        mVipProductTitleView.setText(R.string.super_vip_product_update_title);
    }

    @Override
    public void onItemClick(int position, SuperVipProductEntity entity) {
        startBuy(entity);
        ReportUtil.reportEvent(SuperVipActivity.this, ReportEventConstant.EVENT_SUPER_VIP_PRICE_CLICK);
    }

    private void startBuy(SuperVipProductEntity productEntity) {
        // The dialog is hidden by onOrderPreparedCompleted, showBuySuperVipSuccessView or
        // showErrorView.
        showLoadingDialog();
        mPresenter.executeBuySuperVip(this, "supervip_" + mSourcePage, productEntity);
    }

    @Override
    public void showBuySuperVipSuccessView() {
        hideLoadingDialog();
        new BuySuperVipSuccessDialog(this).show(null);
        // Two separate events are reported on success, the first tagged with the source page.
        ReportUtil.reportEvent(this, "supervip_buy_success", "source", mSourcePage);

        // 用户购买超级会员成功事件
        ReportUtil.reportEvent(this, "vip_get");
    }

    @Override
    public void showVipLeftDaysView(int leftDays, boolean important) {
        // The days box is shown only for a positive count; important counts are drawn in opaque
        // red, others in opaque grey.
        if (leftDays > 0) {
            mVipDayBoxView.setVisibility(View.VISIBLE);
            mVipDaysView.setText(getString(R.string.super_vip_days_value, leftDays));
            if (important) {
                mVipDaysView.setTextColor(0xffff0000);
            } else {
                mVipDaysView.setTextColor(0xff888888);
            }
        } else {
            mVipDayBoxView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderPreparedCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void onPaymentCancel(String method) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped after the base teardown.
        mPresenter.stop();
    }

}
