/*
 * Binds the set-price dialog's image, price spinner, progress area and send button from an
 * inflated layout, and wires a debounced click on btn_cancel to doCancel. The InnerUnbinder
 * constructor does all the lookups. unbind clears the fields and the cancel listener and then
 * marks itself cleared, so it can succeed only once. The send button is bound only as a field; its
 * clicks are handled by the dialog itself.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PrivateChatSetPriceDialog$$ViewBinder<T extends PrivateChatSetPriceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrivateChatSetPriceDialog> implements Unbinder {
    protected T target;

    private View view2131690100;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Any of these ids missing from source makes the required lookup throw, with the quoted
      // field name in the message.
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
      target.spPrice = finder.findRequiredViewAsType(source, R.id.sp_price, "field 'spPrice'", Spinner.class);
      target.rlProgress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
      target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
      View view;
      // btn_cancel gets no field; its view is kept only so unbind can detach the listener.
      view = finder.findRequiredView(source, R.id.btn_cancel, "method 'doCancel'");
      view2131690100 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivImg = null;
      target.spPrice = null;
      target.rlProgress = null;
      target.tvProgress = null;
      target.btnSend = null;

      view2131690100.setOnClickListener(null);
      view2131690100 = null;

      this.target = null;
    }
  }
}
