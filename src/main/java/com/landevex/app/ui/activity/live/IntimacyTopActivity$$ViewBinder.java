/*
 * Butter Knife binding for IntimacyTopActivity: after the base binder runs, it looks up the tab
 * layout and the pager by id and stores them in the activity's fields, and unbind nulls both after
 * the base unbind.
 */
package com.landevex.app.ui.activity.live;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Binds the tabs and the pager after the base activity's binder. This screen has no click handlers.
 */
public class IntimacyTopActivity$$ViewBinder<T extends IntimacyTopActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IntimacyTopActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Both views are required; a layout without either id fails at bind time with an error
      // naming the field.
      target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
      target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
      // Kept in a local so the fields can still be cleared once super.unbind() has run.
      T target = this.target;
      super.unbind();

      target.tlTabs = null;
      target.vpContent = null;
    }
  }
}
