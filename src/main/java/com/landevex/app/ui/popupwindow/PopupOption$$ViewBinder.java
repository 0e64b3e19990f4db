/*
 * Wires a PopupOption to its layout. The InnerUnbinder created by bind stores the options list
 * view in the target's listViewOption and routes taps on the cancel view to clickCancel, with the
 * debouncing listener collapsing quick repeat taps. unbind undoes both and throws if it is called
 * again.
 */
package com.landevex.app.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.NoScrollListView;

public class PopupOption$$ViewBinder<T extends com.landevex.app.ui.popupwindow.PopupOption> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.popupwindow.PopupOption> implements Unbinder {
    protected T target;

    private View view2131690688;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.listViewOption = finder.findRequiredViewAsType(source, R.id.lv_options, "field 'listViewOption'", NoScrollListView.class);
      // Held in a field so that unbind can clear its click listener.
      view2131690688 = finder.findRequiredView(source, R.id.rl_cancel, "method 'clickCancel'");
      view2131690688.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled last in unbind, so a null here means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listViewOption = null;

      view2131690688.setOnClickListener(null);
      view2131690688 = null;

      this.target = null;
    }
  }
}
