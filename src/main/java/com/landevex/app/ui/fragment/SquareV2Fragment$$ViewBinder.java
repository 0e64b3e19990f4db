/*
 * Connects SquareV2Fragment's annotated views and click handlers to an inflated layout, and later
 * releases them. bind returns an InnerUnbinder whose constructor finds the list, the refresh
 * layout and the new-live tip by id and stores them in the fragment's fields. It also attaches
 * debounced click listeners that call clickNewLive and closeNewLive. The unbinder keeps the two
 * clicked views so that unbind can detach their listeners, and it clears the fragment's fields and
 * its own target.
 */
package com.landevex.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareV2Fragment$$ViewBinder<T extends SquareV2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareV2Fragment> implements Unbinder {
    protected T target;

    private View newLiveView;

    private View closeNewLiveView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.recyclerViewLive = finder.findRequiredViewAsType(source, R.id.rv_live_list, "field 'recyclerViewLive'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      // One lookup serves both the vgNewTip field and the clickNewLive handler. The description
      // string names both, so the error raised for a missing view shows everything that depends on
      // it.
      view = finder.findRequiredView(source, R.id.ll_new_live, "field 'vgNewTip' and method 'clickNewLive'");
      target.vgNewTip = finder.castView(view, R.id.ll_new_live, "field 'vgNewTip'");
      newLiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickNewLive();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_new_live_close, "method 'closeNewLive'");
      closeNewLiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeNewLive();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerViewLive = null;
      target.swipeRefreshLayout = null;
      target.vgNewTip = null;

      // Removing the listeners drops the anonymous listeners' hold on target, so a view that
      // outlives the fragment cannot call into it.
      newLiveView.setOnClickListener(null);
      newLiveView = null;
      closeNewLiveView.setOnClickListener(null);
      closeNewLiveView = null;
      this.target = null;
    }
  }
}
