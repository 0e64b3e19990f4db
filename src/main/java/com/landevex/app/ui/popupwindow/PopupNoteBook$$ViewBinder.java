/*
 * Connects a PopupNoteBook to the views of its inflated layout. bind creates an InnerUnbinder
 * whose constructor looks up the note list and the refresh layout, stores them in the target's
 * fields, and routes taps on the send view to the target's sendNote. unbind reverses all of it
 * once, and a second call throws.
 */
package com.landevex.app.ui.popupwindow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupNoteBook$$ViewBinder<T extends com.landevex.app.ui.popupwindow.PopupNoteBook> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.popupwindow.PopupNoteBook> implements Unbinder {
    protected T target;

    private View view2131690691;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerViewNote = finder.findRequiredViewAsType(source, R.id.rv_note, "field 'recyclerViewNote'", RecyclerView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      // The send view is kept in a field only so that unbind can remove the listener it gets here.
      view2131690691 = finder.findRequiredView(source, R.id.tv_send_note, "method 'sendNote'");
      view2131690691.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendNote();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a null here means the bindings were already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerViewNote = null;
      target.swipeRefreshLayout = null;

      view2131690691.setOnClickListener(null);
      view2131690691 = null;

      this.target = null;
    }
  }
}
