/*
 * Binds the poster template screen's view pager and indicator list to the activity's fields, on
 * top of the bindings made by the base activity binder, and clears both fields again on unbind.
 * Each view is looked up by id as a required view of a given type, so a missing or mistyped view
 * fails at bind time rather than later.
 */
package com.landevex.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PosterTmplListActivity$$ViewBinder<T extends PosterTmplListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PosterTmplListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.vpItems = finder.findRequiredViewAsType(source, R.id.vp_items, "field 'vpItems'", ViewPager.class);
      target.rvIndicators = finder.findRequiredViewAsType(source, R.id.rv_indicators, "field 'rvIndicators'", RecyclerView.class);
    }

    @Override public void unbind() {
      PosterTmplListActivity target = (PosterTmplListActivity) this.target;
      super.unbind();

      // Nulling the fields drops the activity's references to views of the layout it no longer
      // uses.
      target.vpItems = null;
      target.rvIndicators = null;
    }
  }
}
