/*
 * Wires a SquareCallDialog to its inflated layout. bind returns an InnerUnbinder whose constructor
 * finds the required topic TextView in source and stores it on the dialog; unbind later clears
 * that field.
 */
package com.landevex.app.ui.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareCallDialog$$ViewBinder<T extends SquareCallDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareCallDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared below, a second unbind fails here instead of silently running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTopic = null;

      this.target = null;
    }
  }
}
