/*
 * Binds CrashLogActivity's single text view after the superclass binding and clears it on unbind.
 * findRequiredViewAsType throws, naming mLogView, if the layout lacks R.id.log or that view is not
 * a TextView.
 */
package com.landevex.app.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CrashLogActivity$$ViewBinder<T extends CrashLogActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CrashLogActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mLogView = finder.findRequiredViewAsType(source, R.id.log, "field 'mLogView'", TextView.class);
    }

    @Override
    public void unbind() {
      // Copied before super.unbind() so the field below is cleared on the same activity.
      T target = this.target;
      super.unbind();

      target.mLogView = null;
    }
  }
}
