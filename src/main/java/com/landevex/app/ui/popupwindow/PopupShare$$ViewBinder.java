/*
 * Binds PopupShare's share RecyclerView and title TextView and sends debounced clicks on the
 * cancel view to doCancel. unbind nulls both fields, removes the listener and clears the target.
 */
package com.landevex.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupShare$$ViewBinder<T extends PopupShare> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupShare> implements Unbinder {
    protected T target;

    private View view2131690688;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the quoted field if the layout lacks the
      // id or the view has another type.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_share_list, "field 'recyclerView'", RecyclerView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      view2131690688 = finder.findRequiredView(source, R.id.rl_cancel, "method 'doCancel'");
      view2131690688.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, which makes unbind single-use: a repeat call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.textViewTitle = null;

      // The listener is removed before the view reference is dropped, so the view no longer calls
      // back into the target.
      view2131690688.setOnClickListener(null);
      view2131690688 = null;

      this.target = null;
    }
  }
}
