/*
 * Binds a RobCallDialog's two text views and its call button for Butter Knife. bind builds an
 * InnerUnbinder that looks up each required view in source, stores it on the target and routes
 * debounced button clicks to doCall. unbind then clears those fields and the listener, and a
 * second unbind throws.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class RobCallDialog$$ViewBinder<T extends RobCallDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RobCallDialog> implements Unbinder {
    protected T target;

    private View view2;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      view2 = finder.findRequiredView(source, R.id.btn_rob_call, "method 'doCall'");
      view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doCall();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so this check makes a repeated call fail
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTips = null;
      target.tvPrice = null;

      view2.setOnClickListener(null);
      view2 = null;

      this.target = null;
    }
  }
}
