/*
 * Connects a HelloDialog to its layout. InnerUnbinder's constructor puts the RecyclerView with id
 * list into mListView and routes clicks on the hello view to onHelloClick. unbind clears both and
 * throws if called twice.
 */
package com.landevex.app.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class HelloDialog$$ViewBinder<T extends HelloDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HelloDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View view2131690123;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
      view2131690123 = finder.findRequiredView(source, R.id.hello, "method 'onHelloClick'");
      view2131690123.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onHelloClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;

      // The listener comes off before the reference is dropped, so the view stops calling the
      // dialog.
      view2131690123.setOnClickListener(null);
      view2131690123 = null;

      this.target = null;
    }
  }
}
