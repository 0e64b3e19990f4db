/*
 * Binds BlackListActivity's recycler view after the base toolbar fields. On unbind it releases the
 * base bindings first, then clears that field through a target reference captured beforehand.
 */
package com.landevex.app.ui.activity.user;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BlackListActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BlackListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_black_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      // Captured before super.unbind() so the field can still be nulled afterwards.
      T target = this.target;

      super.unbind();

      target.recyclerView = null;
    }
  }
}
