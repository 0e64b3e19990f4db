/*
 * Drives the withdrawal screen: it shows the user's balance, previews what a typed amount converts
 * to, validates a withdrawal request and hands it to WithDrawPresenter. onCreate issues the
 * balance, avatar and description requests, and the results arrive through the IWithDrawView
 * methods below. Two fields set by those methods gate the user actions: madou caps the amount
 * accepted by onClickWithdraw, and mRate enables the conversion preview in the text watcher. The
 * loading dialog opened in onCreate is closed only by the two description callbacks.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.WithdrawDescEntity;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.WithDrawPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IWithDrawView;

import java.text.DecimalFormat;

public class AccountWithDrawActivity extends BaseToolbarSwipBackActivity implements IWithDrawView {

    @BindView(R.id.withdraw_amount)
    TextView mWithDrawAmountView;
    @BindView(R.id.tv_madou)
    TextView tvMadou;
    @BindView(R.id.income)
    TextView mIncomeView;

    @BindView(R.id.account_input_dy_withdraw)
    EditText mAmountView;

    @BindView(R.id.exchange_result)
    TextView mExchangeResultView;

    @BindView(R.id.alipay_account)
    EditText alipayAccount;
    @BindView(R.id.alipay_account_name)
    EditText alipayAccountName;

    /**
     * Balance in gems from the latest showAccountWealthView; it stays 0 until then, so any
     * positive amount is refused as over the balance before the balance arrives.
     */
    private long madou = 0;
    private float income = 0;

    /**
     * The pattern keeps exactly two decimals and drops a zero integer part, so 2.5 formats as
     * "2.50" and 0.5 as ".50".
     */
    private DecimalFormat df_income = new DecimalFormat("#.00");

    private WithDrawPresenter mWithDrawPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);
        // The presenter must exist before the three requests below, which all go through it.
        mWithDrawPresenter = PresenterFactory.createWithDrawPresenter(this);
        mWithDrawAmountView.setText("0元");
        showExchangeResultView(0.0);
        mWithDrawPresenter.executeGetAccountWealth();
        mWithDrawPresenter.executeGetAvatar();
        mWithDrawPresenter.executeWithdrawDesc();
        // Opened after the requests are issued; only showWithdrawDescView or
        // showWithdrawDescFailedView closes it, so the wealth and avatar replies have no effect on
        // it.
        showLoadingDialog();

        mAmountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local madou shadows the balance field; it holds the amount being typed, not
                // the balance.
                Long madou = MiscUtil.parseLong(s.toString());
                // mRate stays 0 until showWithdrawDescView runs, and this guard skips the division
                // until then. The amount is converted to floating point before the division, so
                // 2500 at rate 1000 shows 2.5.
                if(mRate != 0) {
                    showExchangeResultView((madou * 1.0) / mRate);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * String.valueOf on a Double prints its shortest form, so 0.0 shows as "0.0" and 1234 at rate
     * 1000 as "1.234", with no fixed decimal count, unlike df_income.
     */
    private void showExchangeResultView(Double income) {
        mExchangeResultView.setText(getString(R.string.withdraw_exchange, String.valueOf(income)));
    }

    @BindView(R.id.avartar)
    CircularWebImageView mAvartarView;
    @Override
    public void showAvatarView(String avartar) {
        mAvartarView.setImageUrl(avartar, R.drawable.headpic_default);
    }

    @OnClick(R.id.checkout_all)
    void onClickWithdrawAll() {
        // Setting the text fires the watcher added in onCreate, so the conversion preview also
        // updates for the full balance.
        mAmountView.setText(String.valueOf(madou));
    }

    @OnClick(R.id.button_withdraw)
    void onClickWithdraw() {
        // Checks run in order: empty input, then text that Long.parseLong rejects (a decimal
        // point, or a value beyond the long range), then an amount above madou. Each one shows its
        // own toast and returns.
        if (mAmountView.getText().length() <= 0) {
            ToastUtils.showToast(R.string.withdraw_msg_empty);
            return;
        }

        long withdrawAmount;
        try {
            withdrawAmount = Long.parseLong(mAmountView.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast(R.string.withdraw_msg_no_num);
            return;
        }

        if (withdrawAmount > madou) {
            ToastUtils.showToast(R.string.withdraw_amount_over);
            return;
        }

        // An account that still needs a bound mobile number gets a prompt leading to the
        // bind-mobile screen instead of the confirmation; no withdrawal is submitted from this
        // branch.
        if (LogicFactory.getUserLogic(AccountWithDrawActivity.this).isShouldBindMobile()) {
            final Activity self = AccountWithDrawActivity.this;
            new MaterialDialog.Builder(AccountWithDrawActivity.this)
                    .theme(Theme.LIGHT)
                    .title(R.string.bind_mobile_remind_before_bind_bank)
                    .positiveText(R.string.action_ok)
                    .negativeText(R.string.action_cancel)
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                        }
                    })
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            super.onPositive(materialDialog);
                            Navigator.getInstance().gotoBindMobile(self);
                        }
                    })
                    .show();
        } else {
            new MaterialDialog.Builder(AccountWithDrawActivity.this)
                    .theme(Theme.LIGHT)
                    .content(getString(R.string.withdraw_confirm))
                    .positiveText(R.string.action_ok)
                    .positiveColorRes(R.color.color_blue)
                    .negativeText(R.string.action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            // The amount submitted is read from the field again when OK is
                            // pressed, rather than reusing the value validated in the enclosing
                            // method.
                            long withdrawAmount = Long.parseLong(mAmountView.getText().toString());
                            mWithDrawPresenter.executeSubmitWithDraw(withdrawAmount);
                            super.onPositive(materialDialog);
                        }
                    })
                    .show();
        }

    }

    @Override
    public void showAccountWealthView(AccountWealthEntity account) {
        madou = account.getGem();
        // Unlike the input preview, which divides by mRate, this uses a fixed divisor of 1000:
        // 2500 gems gives 2.5, which df_income formats as "2.50".
        income = (madou * 1.0f) / 1000.0f;

        // The same formatted figure feeds both the withdrawable-amount text and the income-history
        // text.
        String in = df_income.format(income);
        mWithDrawAmountView.setText(getString(R.string.withdraw_income, in));
        tvMadou.setText(getString(R.string.withdraw_madou, madou));
        mIncomeView.setText(getString(R.string.withdraw_income_history, in));
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showWithdrawSucessView() {
        ToastUtils.showToast(R.string.withdraw_success);

        // Clearing the field fires the watcher; the following showExchangeResultView(0.0) resets
        // the preview whatever the watcher showed for the empty text.
        mAmountView.setText("");
        showExchangeResultView(0.0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_detail) {
            String url = LogicFactory.getWithdrawLogic(this).getWithdrawDetailUrl();
            Navigator.getInstance().gotoWebPage(this,
                    getString(R.string.withdraw_detail_title),
                    url, 1);
        }
        // Returns false in every case, including after opening the detail page, so the selection
        // also continues through the framework's normal menu handling.
        return false;
    }

    @BindView(R.id.intro)
    TextView mIntroView;
    @BindView(R.id.intro_box)
    View mIntroBoxView;
    /**
     * Divisor for the input preview, set by showWithdrawDescView; it stays 0 until then, which
     * keeps the preview unchanged.
     */
    private long mRate;

    @BindView(R.id.rate)
    TextView mRateView;
    @Override
    public void showWithdrawDescView(WithdrawDescEntity entity) {
        // Both this method and showWithdrawDescFailedView close the loading dialog, so it closes
        // whichever way the description request ends.
        hideLoadingDialog();
        mIntroBoxView.setVisibility(View.VISIBLE);
        mIntroView.setText(entity.getWithdrawalsDescr());
        mRate = entity.getWithdrawalsRate();
        mRateView.setText(getString(R.string.withdraw_rate, mRate));
    }

    @Override
    public void showWithdrawDescFailedView() {
        // mRate stays 0 on failure, so the watcher never updates the preview, and the intro box
        // keeps the visibility its layout gives it.
        hideLoadingDialog();
    }

    @Override
    public void showNeedBindZhifubaoView() {
        SimpleDialogUtils.showNeedBindZhifubaoDialog(this);
    }
}
