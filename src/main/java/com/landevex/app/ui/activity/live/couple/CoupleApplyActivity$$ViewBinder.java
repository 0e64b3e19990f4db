/*
 * Binds the couple sign-up activity's recycler view and main view on top of the base toolbar
 * activity's bindings, and clears them again. The lookups run in the InnerUnbinder constructor, so
 * both fields are set before bind returns. unbind lets the base unbinder run first and then nulls
 * the two fields.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CoupleApplyActivity$$ViewBinder<T extends CoupleApplyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CoupleApplyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // A required lookup fails when the layout has no view with this id.
      target.recyclerViewCouple = finder.findRequiredViewAsType(source, R.id.rv_couple, "field 'recyclerViewCouple'", RecyclerView.class);
      target.viewMain = finder.findRequiredView(source, R.id.main, "field 'viewMain'");
    }

    @Override public void unbind() {
      T target = this.target;
      super.unbind();

      target.recyclerViewCouple = null;
      target.viewMain = null;
    }
  }
}
