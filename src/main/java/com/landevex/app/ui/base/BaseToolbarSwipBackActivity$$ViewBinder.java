/*
 * Binds the optional toolbar and title views of a BaseToolbarSwipBackActivity onto its fields and
 * clears them again on unbind. An optional lookup leaves the field null when the layout lacks that
 * id instead of failing.
 */
package com.landevex.app.ui.base;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class BaseToolbarSwipBackActivity$$ViewBinder <T extends BaseToolbarSwipBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends BaseToolbarSwipBackActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findOptionalViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
      target.mTitleView = finder.findOptionalViewAsType(source, R.id.toobar_home_title, "field 'mTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the activity from holding the views after unbind.
      target.mToolbar = null;
      target.mTitleView = null;
      this.target = null;
    }
  }
}
