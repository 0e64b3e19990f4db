/*
 * Binds the group message list screen's recycler view and its "no message" layout onto the
 * activity with Butter Knife, and clears both on unbind, extending the toolbar base binder.
 */
package com.landevex.app.ui.activity.message;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class GroupMsgListActivity$$ViewBinder<T extends GroupMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind creates a new unbinder tied to the given target and source.
    return new GroupMsgListActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GroupMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The base toolbar views are bound first, and then the two fields of this screen.
      super(target, finder, source);

      // The call fails at bind time if the id is missing or the view is not a SuperRecyclerView.
      // The quoted field name appears in that failure message.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.rlNoMessage = finder.findRequiredViewAsType(source, R.id.rl_no_message, "field 'rlNoMessage'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // The target is captured before the superclass unbind runs, so the two fields below can
      // still be nulled through it.
      T target = this.target;

      super.unbind();

      target.rvItemList = null;
      target.rlNoMessage = null;
    }
  }
}
