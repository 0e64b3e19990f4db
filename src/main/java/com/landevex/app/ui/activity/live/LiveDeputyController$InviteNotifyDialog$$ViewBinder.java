/*
 * Wires the invite popup's four clickable views. The background `vg_main`, `btn_refuse` and
 * `btn_close` all call `doHide`, and `btn_confirm` calls `onClickConfirm`. No view is stored on
 * the target, so this binder keeps the only references, and `unbind` only detaches the listeners.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveDeputyController$InviteNotifyDialog$$ViewBinder<T extends LiveDeputyController.InviteNotifyDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveDeputyController.InviteNotifyDialog> implements Unbinder {
    protected T target;

    private View view2131690657;

    private View view2131689853;

    private View view2131690658;

    private View view2131689804;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Because the background view is bound to `doHide`, tapping outside the dialog's buttons
      // closes the popup the same way the refuse and close buttons do.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'doHide'");
      view2131689853 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_refuse, "method 'doHide'");
      view2131690657 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_close, "method 'doHide'");
      view2131689804 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
      view2131690658 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickConfirm();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second `unbind` throws, because `target` is nulled only after every listener has been
      // removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      view2131689853.setOnClickListener(null);
      view2131689853 = null;
      view2131690657.setOnClickListener(null);
      view2131690657 = null;
      view2131689804.setOnClickListener(null);
      view2131689804 = null;
      view2131690658.setOnClickListener(null);
      view2131690658 = null;

      this.target = null;
    }
  }
}
