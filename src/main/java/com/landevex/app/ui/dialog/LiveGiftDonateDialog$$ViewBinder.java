/*
 * Wires the dialog's views and click handlers for ButterKnife. bind hands the work to an
 * InnerUnbinder. Its constructor looks up each view in the source layout and assigns the seven
 * view fields on the target. It also attaches four click listeners that call the target's handler
 * methods. The unbinder keeps those four clickable views and the target, so that unbind can later
 * null the fields and detach the listeners. It can run only once.
 */
package com.landevex.app.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LiveGiftDonateDialog$$ViewBinder<T extends LiveGiftDonateDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the unbinder's constructor, so binding is complete
    // once this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the clickable views as well as the target, because unbind needs them to remove the
   * listeners it added.
   */
  protected static class InnerUnbinder<T extends LiveGiftDonateDialog> implements Unbinder {
    private View emptyView;

    private View donateUserView;

    private View rechargeView;

    private View view;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is absent or the view has another type. The quoted text names
      // the field in that error.
      target.vpItems = finder.findRequiredViewAsType(source, R.id.vp_items, "field 'vpItems'", ViewPager.class);
      target.llNav = finder.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
      target.tvCoin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
      target.spCount = finder.findRequiredViewAsType(source, R.id.sp_count, "field 'spCount'", Spinner.class);
      target.tvDonateTarget = finder.findRequiredViewAsType(source, R.id.tv_donate_target, "field 'tvDonateTarget'", TextView.class);
      target.ivTargetAvatar = finder.findRequiredViewAsType(source, R.id.iv_target_avatar, "field 'ivTargetAvatar'", CircularWebImageView.class);
      target.lvUserList = finder.findRequiredViewAsType(source, R.id.lv_user_list, "field 'lvUserList'", ListView.class);
      // Debouncing drops a click that arrives right after an accepted one, so a double tap calls
      // the dialog's handler only once.
      emptyView = finder.findRequiredView(source, R.id.ll_empty, "method 'doHide'");
      emptyView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doHide();
        }
      });
      donateUserView = finder.findRequiredView(source, R.id.vg_donate_user, "method 'onClickDonateUser'");
      donateUserView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickDonateUser();
        }
      });
      rechargeView = finder.findRequiredView(source, R.id.tv_recharge, "method 'doRecharge'");
      rechargeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doRecharge();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_donate, "method 'doDonate'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doDonate();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vpItems = null;
      target.llNav = null;
      target.tvCoin = null;
      target.spCount = null;
      target.tvDonateTarget = null;
      target.ivTargetAvatar = null;
      target.lvUserList = null;

      // Listeners are removed before the references are dropped, so the views stop calling into a
      // dialog whose fields are now null.
      emptyView.setOnClickListener(null);
      emptyView = null;
      donateUserView.setOnClickListener(null);
      donateUserView = null;
      rechargeView.setOnClickListener(null);
      rechargeView = null;
      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
