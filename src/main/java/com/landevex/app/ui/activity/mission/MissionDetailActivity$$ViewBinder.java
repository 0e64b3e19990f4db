/*
 * Binds five views from the mission detail layout into MissionDetailActivity's fields, after the
 * base toolbar activity's own views are bound. On unbind, the base bindings are released first and
 * then these five fields are set to null.
 */
package com.landevex.app.ui.activity.mission;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MissionDetailActivity$$ViewBinder<T extends MissionDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
      @Override
      public Unbinder bind(Finder finder, T target, Object source) {
            return new InnerUnbinder<>(target, finder, source);
      }

      protected static class InnerUnbinder<T extends MissionDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
            protected InnerUnbinder(T target, Finder finder, Object source) {
                  super(target, finder, source);
                  // Each lookup needs its view to be present with the given type, so a layout that
                  // lacks one of these ids fails at bind time.
                  target.vgMain = finder.findRequiredViewAsType(source, R.id.main, "field 'vgMain'", ViewGroup.class);
                  target.recyclerViewPost = finder.findRequiredViewAsType(source, R.id.rv_post_list, "field 'recyclerViewPost'", RecyclerView.class);
                  target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
                  target.vgFinishMission = finder.findRequiredViewAsType(source, R.id.rl_finish_mission, "field 'vgFinishMission'", ViewGroup.class);
                  target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
            }

            @Override
            public void unbind() {
                  // The target is copied into a local before super.unbind(), so the fields below
                  // can still be cleared whatever the base unbinder does to its own target field.
                  T target = this.target;

                  super.unbind();

                  target.vgMain = null;
                  target.recyclerViewPost = null;
                  target.swipeRefreshLayout = null;
                  target.vgFinishMission = null;
                  target.tvFinish = null;
            }
      }
}
