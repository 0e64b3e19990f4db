/*
 * Wires SquareHomeFragment's tab bar and pager fields and its two click handlers. The
 * InnerUnbinder constructor finds each view by id in source, sets the fields, and attaches
 * debouncing listeners that call onClickIntimacyTop and gotoSearch. It keeps the two clicked views
 * so unbind can remove their listeners. unbind clears the fields, the listeners and the target,
 * and a second call throws.
 */
package com.landevex.app.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareHomeFragment$$ViewBinder<T extends SquareHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareHomeFragment> implements Unbinder {
    protected T target;

    private View view2131690461;

    private View view2131690732;

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
      target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
      view = finder.findRequiredView(source, R.id.iv_intimacy_top, "method 'onClickIntimacyTop'");
      view2131690461 = view;
      // DebouncingOnClickListener drops a click that follows another too closely, so a quick
      // double tap triggers the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickIntimacyTop();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_toolbar_search, "method 'gotoSearch'");
      view2131690732 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoSearch();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tlTabs = null;
      target.vpContent = null;

      // Removing the listeners drops their reference to the fragment, so the views no longer call
      // into it.
      view2131690461.setOnClickListener(null);
      view2131690461 = null;
      view2131690732.setOnClickListener(null);
      view2131690732 = null;

      this.target = null;
    }
  }
}
