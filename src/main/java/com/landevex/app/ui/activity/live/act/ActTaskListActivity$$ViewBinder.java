/*
 * Binds ActTaskListActivity's content pager and dot row from its layout to the activity's fields,
 * and routes taps on the close icon to onClickClose through a debouncing click listener. unbind
 * clears those fields and detaches the listener.
 */
package com.landevex.app.ui.activity.live.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActTaskListActivity$$ViewBinder<T extends ActTaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActTaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689706;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The parent binder runs first, so the base class's bindings are in place before this
      // screen's.
      super(target, finder, source);
      target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
      target.llNav = finder.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
      // The close view is kept in a field so unbind can detach its listener.
      view2131689706 = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
      ((View) view2131689706).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();
      target.vpContent = null;
      target.llNav = null;

      // The listener is removed before the field is cleared, because the view may outlive this
      // binder.
      view2131689706.setOnClickListener(null);
      view2131689706 = null;
    }
  }
}
