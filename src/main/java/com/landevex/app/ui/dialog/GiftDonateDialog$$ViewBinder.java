/*
 * Connects a GiftDonateDialog to its inflated layout. bind passes the finder, target and source to
 * InnerUnbinder, whose constructor fills the target's pager, nav strip, coin label and count
 * spinner fields. It also sends clicks on the empty area, the recharge button and the donate
 * button to doHide, doRecharge and doDonate. The returned Unbinder reverses all of this and can
 * run only once.
 */
package com.landevex.app.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class GiftDonateDialog$$ViewBinder<T extends GiftDonateDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the InnerUnbinder constructor, so the target's
    // bound fields are set by the time this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GiftDonateDialog> implements Unbinder {
    protected T target;

    /**
     * The clickable views are held here only so unbind can detach their listeners, because the
     * target keeps no field for them.
     */
    private View view2131690496;

    private View view2131690132;

    private View view2131690810;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.vpItems = finder.findRequiredViewAsType(source, R.id.vp_items, "field 'vpItems'", ViewPager.class);
      target.llNav = finder.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
      target.tvCoin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
      target.spCount = finder.findRequiredViewAsType(source, R.id.sp_count, "field 'spCount'", Spinner.class);
      // The quoted text names the method that needs this view and is used in the library's message
      // if the id is missing from the layout.
      view2131690496 = finder.findRequiredView(source, R.id.ll_empty, "method 'doHide'");
      view2131690496.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.doHide();
        }
      });
      view2131690132 = finder.findRequiredView(source, R.id.btn_recharge, "method 'doRecharge'");
      view2131690132.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.doRecharge();
        }
      });
      view2131690810 = finder.findRequiredView(source, R.id.btn_donate, "method 'doDonate'");
      view2131690810.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.doDonate();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag and is nulled at the end, so a second unbind throws
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vpItems = null;
      target.llNav = null;
      target.tvCoin = null;
      target.spCount = null;

      // Each listener is removed before its reference is dropped, so the views stop calling back
      // into the dialog.
      view2131690496.setOnClickListener(null);
      view2131690496 = null;
      view2131690132.setOnClickListener(null);
      view2131690132 = null;
      view2131690810.setOnClickListener(null);
      view2131690810 = null;

      this.target = null;
    }
  }
}
