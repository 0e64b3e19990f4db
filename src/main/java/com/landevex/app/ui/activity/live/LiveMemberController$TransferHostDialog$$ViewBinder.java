/*
 * Binds the transfer-host dialog's layout to a LiveMemberController.TransferHostDialog. bind hands
 * each call to a new InnerUnbinder, whose constructor stores the member ListView in
 * target.lvMembers and puts debounced click listeners on four views that forward to the dialog's
 * onClickEmpty, onClickClose, onClickQuit and onClickTransfer. The unbinder keeps each clicked
 * view so that unbind can detach the listeners and drop every reference, the target included.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveMemberController$TransferHostDialog$$ViewBinder<T extends LiveMemberController.TransferHostDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveMemberController.TransferHostDialog> implements Unbinder {
    protected T target;
    /**
     * Holds the view found for R.id.vg_main so unbind can remove its listener; each of the next
     * three fields does the same for one more clickable view.
     */
    private View view2131689853;
    private View view2131689706;
    private View view2131690635;
    private View view2131690663;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at bind time when the layout lacks the id, so the dialog never runs
      // with an unset lvMembers.
      target.lvMembers = finder.findRequiredViewAsType(source, R.id.lv_members, "field 'lvMembers'", ListView.class);
      view2131689853 = finder.findRequiredView(source, R.id.vg_main, "method 'onClickEmpty'");
      // The debouncing listener drops a second click that arrives before the first one's handling
      // frame ends, which keeps a double tap from calling the dialog method twice.
      view2131689853.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickEmpty();
        }
      });
      view2131689706 = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
      view2131689706.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickClose();
        }
      });
      view2131690635 = finder.findRequiredView(source, R.id.tv_quit, "method 'onClickQuit'");
      view2131690635.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickQuit();
        }
      });
      view2131690663 = finder.findRequiredView(source, R.id.tv_transfer, "method 'onClickTransfer'");
      view2131690663.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickTransfer();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of hitting
      // null views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvMembers = null;

      view2131689853.setOnClickListener(null);
      view2131689853 = null;
      view2131689706.setOnClickListener(null);
      view2131689706 = null;
      view2131690635.setOnClickListener(null);
      view2131690635 = null;
      view2131690663.setOnClickListener(null);
      view2131690663 = null;

      // Clearing the target last is what makes the guard above reject any later unbind.
      this.target = null;
    }
  }
}
