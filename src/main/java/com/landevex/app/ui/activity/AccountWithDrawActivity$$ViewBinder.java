/*
 * Wires the withdrawal screen's views and two click handlers onto an AccountWithDrawActivity,
 * after the superclass binding runs. The constructor looks up each required view in source,
 * assigns it to the matching activity field, and attaches debouncing listeners that forward taps
 * to onClickWithdrawAll and onClickWithdraw. unbind reverses this by clearing the fields and
 * detaching the listeners. The two view fields are kept so unbind can reach the clicked views,
 * since the activity has no fields of its own for them.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class AccountWithDrawActivity$$ViewBinder<T extends AccountWithDrawActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call creates a fresh InnerUnbinder, and its constructor does all the lookups; the
    // returned object is the only handle for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AccountWithDrawActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can remove the click listener from this view later.
     */
    private View view2131690082;
    private View view2131690084;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
      // is not of the given class, so a layout missing any of these ids fails here rather than on
      // first use.
      target.mWithDrawAmountView = finder.findRequiredViewAsType(source, R.id.withdraw_amount, "field 'mWithDrawAmountView'", TextView.class);
      target.tvMadou = finder.findRequiredViewAsType(source, R.id.tv_madou, "field 'tvMadou'", TextView.class);
      target.mIncomeView = finder.findRequiredViewAsType(source, R.id.income, "field 'mIncomeView'", TextView.class);
      target.mAmountView = finder.findRequiredViewAsType(source, R.id.account_input_dy_withdraw, "field 'mAmountView'", EditText.class);
      target.mExchangeResultView = finder.findRequiredViewAsType(source, R.id.exchange_result, "field 'mExchangeResultView'", TextView.class);
      target.alipayAccount = finder.findRequiredViewAsType(source, R.id.alipay_account, "field 'alipayAccount'", EditText.class);
      target.alipayAccountName = finder.findRequiredViewAsType(source, R.id.alipay_account_name, "field 'alipayAccountName'", EditText.class);
      target.mAvartarView = finder.findRequiredViewAsType(source, R.id.avartar, "field 'mAvartarView'", CircularWebImageView.class);
      target.mIntroView = finder.findRequiredViewAsType(source, R.id.intro, "field 'mIntroView'", TextView.class);
      target.mIntroBoxView = finder.findRequiredView(source, R.id.intro_box, "field 'mIntroBoxView'");
      target.mRateView = finder.findRequiredViewAsType(source, R.id.rate, "field 'mRateView'", TextView.class);
      view2131690082 = finder.findRequiredView(source, R.id.checkout_all, "method 'onClickWithdrawAll'");
      // DebouncingOnClickListener ignores a repeat tap that arrives before the main thread has
      // handled the previous one, so a quick double tap doesn't run onClickWithdrawAll twice.
      view2131690082.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWithdrawAll();
        }
      });
      view2131690084 = finder.findRequiredView(source, R.id.button_withdraw, "method 'onClickWithdraw'");
      view2131690084.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWithdraw();
        }
      });
    }

    @Override
    public void unbind() {
      // target is copied before super.unbind() so the nulling below still reaches the activity,
      // whatever the base unbind does to the field.
      T target = this.target;
      super.unbind();

      target.mWithDrawAmountView = null;
      target.tvMadou = null;
      target.mIncomeView = null;
      target.mAmountView = null;
      target.mExchangeResultView = null;
      target.alipayAccount = null;
      target.alipayAccountName = null;
      target.mAvartarView = null;
      target.mIntroView = null;
      target.mIntroBoxView = null;
      target.mRateView = null;

      // Detaching the listeners drops the anonymous classes, which capture target, so the views
      // stop referencing the activity after unbinding.
      view2131690082.setOnClickListener(null);
      view2131690082 = null;
      view2131690084.setOnClickListener(null);
      view2131690084 = null;
    }
  }
}
