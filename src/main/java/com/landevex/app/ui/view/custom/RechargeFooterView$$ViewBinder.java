/*
 * Binds RechargeFooterView's list container by resource id and clears it on unbind. The
 * InnerUnbinder looks the view up in its constructor and keeps the target so unbind can null the
 * field.
 */
package com.landevex.app.ui.view.custom;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class RechargeFooterView$$ViewBinder<T extends RechargeFooterView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeFooterView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookup: a missing id or a non-LinearLayout view fails here, naming the field.
      target.mListLayout = finder.findRequiredViewAsType(source, R.id.list, "field 'mListLayout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListLayout = null;

      this.target = null;
    }
  }
}
