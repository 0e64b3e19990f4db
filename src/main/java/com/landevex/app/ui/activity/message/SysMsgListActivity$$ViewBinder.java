/*
 * Binds the system message list screen's recycler view and empty-state layout on top of the parent
 * binder's toolbar bindings. The parent constructor runs first, then the two required views are
 * looked up and stored in the target; unbind lets the parent clear its part before nulling these
 * two fields.
 */
package com.landevex.app.ui.activity.message;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SysMsgListActivity$$ViewBinder<T extends SysMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SysMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.rlNoMessage = finder.findRequiredViewAsType(source, R.id.rl_no_message, "field 'rlNoMessage'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // target is read before super.unbind(), so this local can still be used to clear the two
      // fields afterwards.
      T target = this.target;
      super.unbind();

      target.rvItemList = null;
      target.rlNoMessage = null;
    }
  }
}
