/*
 * Connects the list view of IntimacyTotalFragment to its field: bind creates an InnerUnbinder that
 * performs the lookup in its constructor. Its unbind later nulls the view field and drops the
 * unbinder's target.
 */
package com.landevex.app.ui.fragment.intimacy;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

// Generated code from Butter Knife. Do not modify!
public class IntimacyTotalFragment$$ViewBinder<T extends IntimacyTotalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntimacyTotalFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup is required, so a missing rv_intimacy_list makes binding fail here immediately.
      target.recyclerViewIntimacy = finder.findRequiredViewAsType(source, R.id.rv_intimacy_list, "field 'recyclerViewIntimacy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because unbind clears target, calling it twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerViewIntimacy = null;

      this.target = null;
    }
  }
}
