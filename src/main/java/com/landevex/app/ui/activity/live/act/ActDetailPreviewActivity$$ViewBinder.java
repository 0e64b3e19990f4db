/*
 * Binds the preview activity's task RecyclerView through ButterKnife on top of the bindings made
 * by the base toolbar activity binder, and clears that field again on unbind. The base binding
 * runs first in both directions, so the base views are ready before rv_task_list is looked up.
 */
package com.landevex.app.ui.activity.live.act;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActDetailPreviewActivity$$ViewBinder<T extends ActDetailPreviewActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActDetailPreviewActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.recyclerViewTaskList = finder.findRequiredViewAsType(source, R.id.rv_task_list, "field 'recyclerViewTaskList'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      // Goes through the local copy of target taken before super.unbind().
      target.recyclerViewTaskList = null;
    }
  }
}
