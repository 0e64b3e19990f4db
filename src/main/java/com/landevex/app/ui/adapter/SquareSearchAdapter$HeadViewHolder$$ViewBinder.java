/*
 * Binds the head view group of SquareSearchAdapter.HeadViewHolder by id and clears it again on
 * unbind. bind returns an unbinder that looks up the required view at once and holds the target
 * until unbind is called.
 */
package com.landevex.app.ui.adapter;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareSearchAdapter$HeadViewHolder$$ViewBinder<T extends SquareSearchAdapter.HeadViewHolder>
    implements ViewBinder<T> {
  @Override
  
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareSearchAdapter.HeadViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Looks up the required view with id ll_head in the source and casts it to ViewGroup. The
      // string names the field in the error raised when the view is missing.
      target.viewGroupHead = finder.findRequiredViewAsType(source, R.id.ll_head, "field 'viewGroupHead'", ViewGroup.class);
    }

    @Override
    
    public void unbind() {
      T target = this.target;
      // A second unbind fails, because the first one clears the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewGroupHead = null;

      this.target = null;
    }
  }
}
