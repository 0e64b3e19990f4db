/*
 * Binds PopupRoom's room RecyclerView and its cancel view, and routes debounced clicks on the
 * cancel view to clickCancel. unbind nulls the field, removes the listener and clears the target,
 * and it throws IllegalStateException if called a second time.
 */
package com.landevex.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupRoom$$ViewBinder<T extends PopupRoom> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupRoom> implements Unbinder {
    protected T target;

    private View view2131690688;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The lookup fails with an error naming recyclerViewRoom if the layout lacks rv_room or the
      // view is not a RecyclerView.
      target.recyclerViewRoom = finder.findRequiredViewAsType(source, R.id.rv_room, "field 'recyclerViewRoom'", RecyclerView.class);
      view2131690688 = finder.findRequiredView(source, R.id.rl_cancel, "method 'clickCancel'");
      // DebouncingOnClickListener suppresses repeated taps that come in quick succession, so a
      // fast double tap runs clickCancel once.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerViewRoom = null;

      view2131690688.setOnClickListener(null);
      view2131690688 = null;

      this.target = null;
    }
  }
}
