/*
 * Wires a SendMpDialog to its inflated views. bind creates an InnerUnbinder whose constructor sets
 * four view fields on the target and attaches click listeners that call hide, doGetMp and
 * doSendMp. The three clicked views are kept so that unbind can detach their listeners and then
 * clear every reference, leaving the target holding no views.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SendMpDialog$$ViewBinder<T extends SendMpDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, and the returned object is the
    // only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendMpDialog> implements Unbinder {
    protected T target;

    private View view2131690496;

    private View view2131690695;

    private View view2131690697;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequired lookup fails when its id is absent from source, and the quoted text
      // names the field or method for that failure message.
      View view;
      target.tvMpCount = finder.findRequiredViewAsType(source, R.id.tv_mp_count, "field 'tvMpCount'", TextView.class);
      target.tvMpCardCount = finder.findRequiredViewAsType(source, R.id.tv_mp_card_count, "field 'tvMpCardCount'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.etMpSendCount = finder.findRequiredViewAsType(source, R.id.et_mp_send_count, "field 'etMpSendCount'", EditText.class);
      view = finder.findRequiredView(source, R.id.ll_empty, "method 'hide'");
      view2131690496 = view;
      // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
      // handled, so a double tap does not run the target method twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.hide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_get_mp, "method 'doGetMp'");
      view2131690695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doGetMp();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_send_mp, "method 'doSendMp'");
      view2131690697 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doSendMp();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, since the first call cleared it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMpCount = null;
      target.tvMpCardCount = null;
      target.tvTips = null;
      target.etMpSendCount = null;

      // Listeners are removed before the references are dropped so the views stop calling into the
      // target.
      view2131690496.setOnClickListener(null);
      view2131690496 = null;
      view2131690695.setOnClickListener(null);
      view2131690695 = null;
      view2131690697.setOnClickListener(null);
      view2131690697 = null;

      this.target = null;
    }
  }
}
