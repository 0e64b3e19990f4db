/*
 * Wires an ADDialog to its layout: the required ad view goes into mADView and the close view is
 * made to call hide. A required lookup throws if its id is missing.
 */
package com.landevex.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.ADView;

public class ADDialog$$ViewBinder <T extends ADDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ADDialog> implements Unbinder {
    protected T target;

    private View viewClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mADView = finder.findRequiredViewAsType(source, R.id.ad_view, "field 'mADView'", ADView.class);
      viewClose = finder.findRequiredView(source, R.id.close, "method 'hide'");
      // ButterKnife's debouncing listener ignores a click that comes right after another, so a
      // quick second tap doesn't call hide twice.
      viewClose.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mADView = null;

      // The listener is removed so the close view no longer holds the dialog.
      viewClose.setOnClickListener(null);
      viewClose = null;
      this.target = null;
    }
  }
}
