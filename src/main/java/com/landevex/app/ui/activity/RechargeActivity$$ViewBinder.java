/*
 * Binds the recharge screen's product RecyclerView to mRechargeListView after the base activity
 * binder's own bindings, and clears it again on unbind. The lookup is required and typed, so a
 * layout without a RecyclerView under that id fails as soon as binding runs.
 */
package com.landevex.app.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mRechargeListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mRechargeListView'", RecyclerView.class);
    }

    @Override public void unbind() {
      RechargeActivity target = (RechargeActivity) this.target;
      super.unbind();

      // Clearing the field after the base unbind drops the activity's reference to the old list
      // view.
      target.mRechargeListView = null;
    }
  }
}
