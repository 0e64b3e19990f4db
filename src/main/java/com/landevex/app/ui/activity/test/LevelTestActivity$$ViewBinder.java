/*
 * Butter Knife binding for LevelTestActivity. After the base toolbar bindings, the constructor
 * binds the view with id rv_black_list to the activity's recyclerView field. unbind releases the
 * base bindings before nulling that field.
 */
package com.landevex.app.ui.activity.test;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LevelTestActivity$$ViewBinder<T extends LevelTestActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new LevelTestActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LevelTestActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // This id comes from the black-list layout, which LevelTestActivity also inflates.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_black_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.recyclerView = null;
    }
  }
}
