/*
 * Binds the lottery history screen's list and refresh views onto the activity with Butter Knife,
 * and clears them again on unbind, on top of the views the toolbar base binder handles.
 */
package com.landevex.app.ui.activity.lottery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LotteryActHistoryActivity$$ViewBinder<T extends LotteryActHistoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind returns a fresh unbinder that holds the target, so that one unbind call releases
    // exactly these references.
    return new LotteryActHistoryActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LotteryActHistoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The superclass binds the shared toolbar views first, before this screen's own fields are
      // looked up.
      super(target, finder, source);

      // The call fails at bind time if the layout lacks this id or the view is not a RecyclerView.
      // The quoted text names the field in that failure message.
      target.recyclerViewLottery = finder.findRequiredViewAsType(source, R.id.rv_lottery_list, "field 'recyclerViewLottery'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local before the superclass unbind runs, so the fields below can
      // still be cleared through it.
      T target = this.target;

      super.unbind();

      target.recyclerViewLottery = null;
      target.swipeRefreshLayout = null;
    }
  }
}
