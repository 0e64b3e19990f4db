/*
 * Injects the joining-activities header's pager and indicator list into the holder's fields by id.
 * Both lookups are required, so a missing view or one of the wrong class fails at bind time. No
 * click handlers are set, so unbind only nulls the two fields and its target, and a second call
 * throws IllegalStateException.
 */
package com.landevex.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareV2Fragment$JoiningActHeadViewHolder$$ViewBinder<T extends SquareV2Fragment.JoiningActHeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareV2Fragment.JoiningActHeadViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.vpItems = finder.findRequiredViewAsType(source, R.id.vp_items, "field 'vpItems'", ViewPager.class);
      target.rvIndicators = finder.findRequiredViewAsType(source, R.id.rv_indicators, "field 'rvIndicators'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.vpItems = null;
      target.rvIndicators = null;

      this.target = null;
    }
  }
}
