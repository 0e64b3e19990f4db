/*
 * Binds the connect-list popup to its layout. The constructor looks up the count text, the list
 * and two buttons and stores them on the target. It attaches debouncing click listeners that
 * forward to `onClickApply`, `onClickInvite` and `doHide`. `unbind` undoes all of this and can run
 * only once per binder.
 */
package com.landevex.app.ui.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveDeputyController$ConnectListDialog$$ViewBinder<T extends LiveDeputyController.ConnectListDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveDeputyController.ConnectListDialog> implements Unbinder {
    protected T target;

    private View view2131690496;

    private View view2131690652;

    private View view2131690653;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      // One lookup serves both the `btnApply` field and its click handler; the view is kept in
      // `view2131690652` so `unbind` can detach the listener later.
      view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClickApply'");
      target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
      view2131690652 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickApply();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClickInvite'");
      target.btnInvite = (Button) finder.castView(view, R.id.btn_invite, "field 'btnInvite'");
      view2131690653 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickInvite();
        }
      });
      // `ll_empty` gets only a click handler and no target field, so the reference held here is
      // the only one `unbind` can reach.
      view = finder.findRequiredView(source, R.id.ll_empty, "method 'doHide'");
      view2131690496 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // `target` is nulled as the last step, so a second call fails here instead of dereferencing
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCount = null;
      target.rvItemList = null;
      target.btnApply = null;
      target.btnInvite = null;

      // Removing the listeners drops the anonymous callbacks, each of which captures `target`, so
      // the views no longer keep the dialog reachable.
      view2131690652.setOnClickListener(null);
      view2131690652 = null;
      view2131690653.setOnClickListener(null);
      view2131690653 = null;
      view2131690496.setOnClickListener(null);
      view2131690496 = null;

      this.target = null;
    }
  }
}
