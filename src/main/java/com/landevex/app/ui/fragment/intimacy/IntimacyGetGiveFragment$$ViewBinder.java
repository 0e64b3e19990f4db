/*
 * Binds the list view of IntimacyGetGiveFragment to its field: bind hands the target to an
 * InnerUnbinder, whose constructor does the lookup, and unbind clears both the view field and the
 * unbinder's own target reference.
 */
package com.landevex.app.ui.fragment.intimacy;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

// Generated code from Butter Knife. Do not modify!
public class IntimacyGetGiveFragment$$ViewBinder<T extends IntimacyGetGiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntimacyGetGiveFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This is a required lookup, so a layout without rv_intimacy_list fails here at bind time
      // rather than leaving the field null.
      target.recyclerViewIntimacy = finder.findRequiredViewAsType(source, R.id.rv_intimacy_list, "field 'recyclerViewIntimacy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerViewIntimacy = null;

      this.target = null;
    }
  }
}
