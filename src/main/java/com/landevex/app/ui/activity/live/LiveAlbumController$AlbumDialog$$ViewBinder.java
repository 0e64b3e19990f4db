/*
 * Connects the album popup's views to its holder. The constructor looks up two views and stores
 * them in the target's fields, then puts click listeners on three more views that call the
 * target's hide, edit and import methods. The unbinder keeps those three clicked views so that
 * unbind can detach their listeners and drop every reference, after which it can't be used again.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

// Generated code from Butter Knife. Do not modify!
public class LiveAlbumController$AlbumDialog$$ViewBinder<T extends LiveAlbumController.AlbumDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every bind call creates a fresh unbinder, so all lookups and listeners are set up in its
    // constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveAlbumController.AlbumDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener later.
     */
    private View view2131690496;

    private View view2131690646;

    private View view2131690647;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      // A required lookup fails instead of returning null when the id is absent from source; the
      // quoted text names the member that wanted the view.
      view = finder.findRequiredView(source, R.id.ll_empty, "method 'hide'");
      view2131690496 = view;
      // The debouncing listener ignores a click that follows too closely on another, so a fast
      // double tap reaches hide once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_edit, "method 'onClickEdit'");
      view2131690646 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEdit();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_import, "method 'onClickImport'");
      view2131690647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickImport();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so unbind may run at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCount = null;
      target.rvItemList = null;

      view2131690496.setOnClickListener(null);
      view2131690496 = null;
      view2131690646.setOnClickListener(null);
      view2131690646 = null;
      view2131690647.setOnClickListener(null);
      view2131690647 = null;

      this.target = null;
    }
  }
}
