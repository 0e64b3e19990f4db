/*
 * Binds the activity's four views on top of whatever the parent binder binds, by looking each
 * required view up by id in the source and casting it to the field's type. Unbinding lets the
 * parent clear its bindings first, then nulls these four fields so the activity stops holding the
 * views.
 */
package com.landevex.app.ui.activity.live.act;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActTaskDetailActivity$$ViewBinder<T extends ActTaskDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActTaskDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The parent constructor runs first, so its bindings exist before these; if a view is absent
      // or of the wrong type, findRequiredViewAsType fails and the quoted description names the
      // field.
      super(target, finder, source);

      target.recyclerViewPost = finder.findRequiredViewAsType(source, R.id.rv_post_list, "field 'recyclerViewPost'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.vgFinishMission = finder.findRequiredViewAsType(source, R.id.rl_finish_mission, "field 'vgFinishMission'", ViewGroup.class);
      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    }

    @Override public void unbind() {
      // Captured before super.unbind() so the fields can still be cleared even if the parent drops
      // its own target reference during that call.
      T target = this.target;
      super.unbind();

      target.recyclerViewPost = null;
      target.swipeRefreshLayout = null;
      target.vgFinishMission = null;
      target.tvFinish = null;
    }
  }
}
