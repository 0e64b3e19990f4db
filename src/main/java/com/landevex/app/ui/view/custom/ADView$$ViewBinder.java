/*
 * Butter Knife binding for ADView. bind looks up the pager and the dot container in the given
 * source by id and type and stores them in the target's fields, failing if either is absent. The
 * returned Unbinder clears both fields and can be used only once.
 */
package com.landevex.app.ui.view.custom;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

// Generated code from Butter Knife. Do not modify!
public class ADView$$ViewBinder<T extends ADView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ADView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", AutofitViewPager.class);
      target.mNavView = finder.findRequiredViewAsType(source, R.id.nav, "field 'mNavView'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws because target was set to null the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mNavView = null;

      this.target = null;
    }
  }
}
