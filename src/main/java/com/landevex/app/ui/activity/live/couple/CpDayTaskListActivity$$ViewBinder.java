/*
 * Binds the couple task list activity's RecyclerView on top of the bindings made by the base
 * toolbar activity binder. The base InnerUnbinder constructor runs first, so its views are bound
 * before the list field. Unbinding also runs the base unbind before clearing rvItemList.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CpDayTaskListActivity$$ViewBinder<T extends CpDayTaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CpDayTaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws if rv_item_list is missing from the layout, and the quoted
      // field name appears in that error message.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Keeps its own reference because the field must still be reachable after the base unbind
      // returns.
      T target = this.target;

      super.unbind();

      target.rvItemList = null;
    }
  }
}
