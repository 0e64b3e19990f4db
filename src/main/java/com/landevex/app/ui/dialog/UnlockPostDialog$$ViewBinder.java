/*
 * Connects an UnlockPostDialog to its layout by filling the dialog's two text fields and attaching
 * debounced click listeners on the unlock and VIP views, which call back into the dialog. bind
 * returns an Unbinder that keeps the target and both clicked views. Calling unbind clears those
 * fields and listeners so the dialog and its views can be released, and it may be called only
 * once.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class UnlockPostDialog$$ViewBinder<T extends UnlockPostDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UnlockPostDialog> implements Unbinder {
    protected T target;

    private View view2131690163;

    private View view2131690166;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type fails during binding
     * rather than later as a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mContentView = finder.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
      target.mPostPriceView = finder.findRequiredViewAsType(source, R.id.post_price, "field 'mPostPriceView'", TextView.class);
      view2131690163 = finder.findRequiredView(source, R.id.unlock, "method 'onUnlockPost'");
      view2131690163.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onUnlockPost();
        }
      });
      view2131690166 = finder.findRequiredView(source, R.id.vip, "method 'onBeVip'");
      view2131690166.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBeVip();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentView = null;
      target.mPostPriceView = null;

      view2131690163.setOnClickListener(null);
      view2131690163 = null;
      view2131690166.setOnClickListener(null);
      view2131690166 = null;

      this.target = null;
    }
  }
}
