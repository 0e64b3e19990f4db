/*
 * Wires the bottom-menu dialog's two text views to its methods: a debounced tap on
 * tv_enter_base_room calls onClickEnterBaseRoom, and a tap on tv_quit calls hide. No fields of the
 * dialog are assigned. The unbinder keeps the two clicked views only so unbind can remove their
 * listeners. A repeated unbind throws because target was already cleared.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveCpActController$CpRoomBottomMenuDialog$$ViewBinder<T extends LiveCpActController.CpRoomBottomMenuDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveCpActController.CpRoomBottomMenuDialog> implements Unbinder {
    protected T target;

    private View tvEnterBaseRoom;

    private View tvQuit;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the layout lacks the id, so the popup layout must contain both
      // views.
      view = finder.findRequiredView(source, R.id.tv_enter_base_room, "method 'onClickEnterBaseRoom'");
      tvEnterBaseRoom = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEnterBaseRoom();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_quit, "method 'hide'");
      tvQuit = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Each listener is removed while its view is still referenced, and the reference is dropped
      // afterwards.
      tvEnterBaseRoom.setOnClickListener(null);
      tvEnterBaseRoom = null;
      tvQuit.setOnClickListener(null);
      tvQuit = null;

      this.target = null;
    }
  }
}
