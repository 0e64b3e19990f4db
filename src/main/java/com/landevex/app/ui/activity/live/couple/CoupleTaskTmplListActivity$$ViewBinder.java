/*
 * Binds the template list activity's recycler view into its field after the base binding has run.
 * On unbind, the base unbind runs first and then that field is cleared.
 */
package com.landevex.app.ui.activity.live.couple;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CoupleTaskTmplListActivity$$ViewBinder<T extends CoupleTaskTmplListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CoupleTaskTmplListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // This is a required lookup, so a layout without this id fails at bind time instead of
      // leaving the field null.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_task_tmpl_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // The target is captured before the base unbind, so the field below is cleared on that same
      // object.
      T target = this.target;
      super.unbind();

      target.recyclerView = null;
    }
  }
}
