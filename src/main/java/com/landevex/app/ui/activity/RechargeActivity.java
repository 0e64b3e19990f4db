/*
 * Recharge screen that lists purchasable products and the account balance, both supplied by a
 * RechargePresenter through the IRechargeView callbacks. onCreate reads the source tag, builds the
 * list and its click handling, then creates the presenter and starts loading the product list and
 * the balance. Tapping the first row opens the recharge detail web page. Any other row starts a
 * payment tagged with the source, behind a loading dialog that the order, error and failure
 * callbacks hide.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.data.entity.RechargeEntity;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.RechargePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.RechargeAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.GiftLuckDialog;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IRechargeView;

import java.util.List;

public class RechargeActivity extends BaseToolbarSwipBackActivity implements IRechargeView {

    @BindView(R.id.list)
    RecyclerView mRechargeListView;

    private RechargePresenter mPresenter;
    private RechargeAdapter mRechargeAdapter;
    private Activity mActivity;
    private String mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge);

        mActivity = this;
        // The source falls back to "default", so a payment from a caller that sets no extra is
        // tagged "recharge_default".
        mSource = getIntent().getStringExtra("source");
        if (mSource == null) {
            mSource = "default";
        }

        // The adapter must exist before the presenter starts, because showProductListView and
        // showAccountWealthView write straight into it.
        initView();

        mPresenter = PresenterFactory.createRechargePresenter(this);
        mPresenter.executeLoadRechargeList();
        mPresenter.executeGetAccountWealth();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRechargeListView.setLayoutManager(layoutManager);
        mRechargeListView.addItemDecoration(new BaseRecyclerAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(this, 1)));
        mRechargeAdapter = new RechargeAdapter(this);
        mRechargeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                handleItemClick(position, (RechargeEntity) data);
            }

            public void handleItemClick(int position, RechargeEntity rechargeEntity) {
                // Row 0 opens the detail page instead of paying, whatever data it carries.
                if (position == 0) {
                    showRechargeDetail();
                } else {
                    // A row without data is ignored, before any loading dialog is shown.
                    if (rechargeEntity == null) {
                        return;
                    }
                    showLoadingDialog(getString(R.string.recharge_loading_order));
                    mPresenter.executePay(RechargeActivity.this, rechargeEntity.productId, "recharge_" + mSource);
                    ReportUtil.reportEvent(RechargeActivity.this, "recharge_price");
                }
            }
        });
        mRechargeListView.setAdapter(mRechargeAdapter);
    }

    private void showRechargeDetail() {
        String rechargeDetailUrl = LogicFactory.getPayLogic(this).getRechargeDetailUrl();
        String title = getString(R.string.recharge_detail);
        Navigator.getInstance().gotoWebPage(this, title, rechargeDetailUrl);
    }

    @Override
    public void onOrderPrepared() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMessage(String msg) {
        hideLoadingDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void onPaymentComplete(String msg) {
        ToastUtils.showToast(R.string.recharge_success);
        ReportUtil.reportEvent(this, "recharge_succeed");
    }

     @Override
    public void onPaymentFailed(String msg) {
        hideLoadingDialog();
        ToastUtils.showToast(getString(R.string.recharge_failure, msg));
    }

    @Override
    public void showProductListView(List<RechargeEntity> dataList) {
        // Clearing first makes each delivered list replace the rows rather than add to them.
        mRechargeAdapter.clear();
        mRechargeAdapter.appendItems(dataList);
    }

    @Override
    public void showAccountWealthView(long dhBean) {
        mRechargeAdapter.setBalance(dhBean);
    }

    @Override
    public void onPaymentCancel(String msg) {
        // Cancelling a payment shows the dialog under the "giveupRecharge" key instead of a toast.
        GiftLuckDialog.showGiftLuck("giveupRecharge");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the presenter on destroy ends its work for this screen.
        mPresenter.stop();
    }
}
