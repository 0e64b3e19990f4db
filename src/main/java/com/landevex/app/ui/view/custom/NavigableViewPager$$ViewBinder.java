/*
 * Binds NavigableViewPager's pager, dot row and content container to their views by resource id,
 * and clears them again on unbind. bind creates an InnerUnbinder, whose constructor does all the
 * lookups at once. That same object is the handle that later undoes them.
 */
package com.landevex.app.ui.view.custom;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class NavigableViewPager$$ViewBinder<T extends NavigableViewPager> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NavigableViewPager> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong class fails here, and the
     * quoted field name appears in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      target.mNavView = finder.findRequiredViewAsType(source, R.id.nav, "field 'mNavView'", LinearLayout.class);
      target.mContentView = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentView'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mNavView = null;
      target.mContentView = null;

      this.target = null;
    }
  }
}
