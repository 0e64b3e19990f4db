/*
 * Butter Knife binding for BaseUserStoryActivity and its subclasses. The constructor chains to the
 * base toolbar binder, then binds the view with id list to mListView as a SuperRecyclerView,
 * failing if that view is absent. unbind releases the base bindings and then nulls mListView.
 */
package com.landevex.app.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class BaseUserStoryActivity$$ViewBinder<T extends BaseUserStoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BaseUserStoryActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseUserStoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      // Captured before super.unbind so mListView can still be cleared afterwards.
      T target = this.target;

      super.unbind();

      target.mListView = null;
    }
  }
}
