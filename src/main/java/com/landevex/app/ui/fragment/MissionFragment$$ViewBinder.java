/*
 * Binds MissionFragment's swipe-refresh layout and recycler view, and routes taps on the publish
 * view to onClickPublishMission; unbind undoes all three. The InnerUnbinder keeps the clicked view
 * so it can detach that view's listener after clearing the target's fields. A second unbind throws
 * IllegalStateException.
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

public class MissionFragment$$ViewBinder<T extends MissionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MissionFragment> implements Unbinder {
    protected T target;

    private View publishMissionView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.srlItemList = finder.findRequiredViewAsType(source, R.id.srl_item_list, "field 'srlItemList'", SwipeRefreshLayout.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      View view;
      // The publish view has no field on the target, so this reference is unbind's only handle for
      // removing its listener.
      view = finder.findRequiredView(source, R.id.tv_publish_mission, "method 'onClickPublishMission'");
      publishMissionView = view;
      // The debouncing listener ignores taps that come in rapid succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPublishMission();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srlItemList = null;
      target.rvItemList = null;

      publishMissionView.setOnClickListener(null);
      publishMissionView = null;

      this.target = null;
    }
  }
}
