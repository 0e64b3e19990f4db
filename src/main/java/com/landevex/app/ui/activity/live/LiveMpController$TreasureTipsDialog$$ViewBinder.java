/*
 * Connects TreasureTipsDialog's tips text to its field and makes taps on both vg_main and iv_close
 * call hide, each through its own debouncing listener. The InnerUnbinder built by bind keeps both
 * clicked views so that unbind can detach their listeners and drop the references. After unbind,
 * the dialog's tvTips is null.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveMpController$TreasureTipsDialog$$ViewBinder<T extends LiveMpController.TreasureTipsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveMpController.TreasureTipsDialog> implements Unbinder {
    protected T target;

    private View vgMainView;

    private View ivCloseView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      vgMainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
      // The same local is reused for the second view. unbind relies on the reference kept in
      // ivCloseView, not on this local.
      view = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
      ivCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This guards against unbinding twice: target is null only after an unbind has completed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTips = null;

      vgMainView.setOnClickListener(null);
      vgMainView = null;

      ivCloseView.setOnClickListener(null);
      ivCloseView = null;

      this.target = null;
    }
  }
}
