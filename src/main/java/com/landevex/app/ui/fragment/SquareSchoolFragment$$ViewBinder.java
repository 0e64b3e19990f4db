/*
 * Binds SquareSchoolFragment's two views. bind returns an InnerUnbinder whose constructor finds
 * the list and the swipe-refresh layout by id in source and stores them on the fragment. Its
 * unbind clears both fields and the target, and a second call throws because the target is already
 * null.
 */
package com.landevex.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareSchoolFragment$$ViewBinder<T extends SquareSchoolFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareSchoolFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view has another type, and the
      // quoted text names the field in that error.
      target.recyclerViewLive = finder.findRequiredViewAsType(source, R.id.rv_live_list, "field 'recyclerViewLive'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerViewLive = null;
      target.swipeRefreshLayout = null;

      this.target = null;
    }
  }
}
