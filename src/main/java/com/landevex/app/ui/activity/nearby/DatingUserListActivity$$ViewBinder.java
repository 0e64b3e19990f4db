/*
 * Binds the recycler view of DatingUserListActivity after the base toolbar activity's views are
 * bound. unbind clears that reference again, so the activity's view field does not outlive its
 * layout.
 */
package com.landevex.app.ui.activity.nearby;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class DatingUserListActivity$$ViewBinder<T extends DatingUserListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DatingUserListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails, naming the field in its message, if the layout has no
      // rv_item_list view or that view is not a SuperRecyclerView.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field \'rvItemList\'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.rvItemList = null;
    }
  }
}
