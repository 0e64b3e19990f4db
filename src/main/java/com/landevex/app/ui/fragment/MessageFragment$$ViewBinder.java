/*
 * Connects MessageFragment's view fields and click handlers to a view hierarchy, and removes those
 * connections on demand. The InnerUnbinder constructor looks up the list, the empty-state image
 * and both buttons in source. It stores three of them on the target and wires both buttons to
 * target methods. unbind clears those fields and listeners, using the unbinder's own references to
 * the clicked views.
 */
package com.landevex.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MessageFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.btnRobInvite because unbind nulls that field before it removes this
     * view's listener.
     */
    private View robInviteView;

    private View publishView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.ivNoMessage = finder.findRequiredViewAsType(source, R.id.iv_no_message, "field 'ivNoMessage'", ImageView.class);
      View view;
      // One lookup serves both the field and the click handler, so the description names both uses
      // if the view is missing.
      view = finder.findRequiredView(source, R.id.btn_rob_invite, "field 'btnRobInvite' and method 'onClickRobInvite'");
      target.btnRobInvite = (Button) finder.castView(view, R.id.btn_rob_invite, "field 'btnRobInvite'");
      robInviteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRobInvite();
        }
      });
      // btn_publish is bound only for its click handler, and no target field receives it.
      view = finder.findRequiredView(source, R.id.btn_publish, "method 'publicCallInviteForChat'");
      publishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.publicCallInviteForChat();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because this.target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvItemList = null;
      target.ivNoMessage = null;
      target.btnRobInvite = null;

      robInviteView.setOnClickListener(null);
      robInviteView = null;

      publishView.setOnClickListener(null);
      publishView = null;

      this.target = null;
    }
  }
}
