/*
 * Wires the send-group-message screen's views to its fields and click handlers, and undoes that
 * wiring. bind builds an InnerUnbinder, whose constructor looks up each required view from the
 * source, casts it and stores it in the target's fields, and attaches debouncing click listeners
 * that call doSend, doViewImg, doAdd or doFinish on the target. The clickable views are also kept
 * in the unbinder's own fields so that unbind can detach their listeners later. unbind clears the
 * target fields, drops those listeners and then the target, and works only once per binding.
 */
package com.landevex.app.ui.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

import kale.ui.view.SelectorTextView;

public class SendGroupMsgActivity$$ViewBinder<T extends SendGroupMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every call returns a fresh unbinder, so each binding is undone on its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendGroupMsgActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the clickable views (add, image, send and back) only so that unbind
     * can remove their listeners; they become null once unbind has run.
     */
    private View view2131689976;

    private View view2131689975;

    private View view2131690730;

    private View view2131690729;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.text_actionbar_title, "field 'tvTitle'", TextView.class);
      // The send view is both a field and a click target, so it is looked up once as a required
      // view, then cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.text_actionbar_right, "field 'btnSend' and method 'doSend'");
      target.btnSend = (SelectorTextView) finder.castView(view, R.id.text_actionbar_right, "field 'btnSend'");
      view2131690730 = view;
      // The debouncing listener ignores a click that comes right after another, so a quick double
      // tap does not call doSend twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSend();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'doViewImg'");
      target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
      view2131689975 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doViewImg();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'doAdd'");
      target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
      view2131689976 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doAdd();
        }
      });
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
      target.spPrice = finder.findRequiredViewAsType(source, R.id.sp_price, "field 'spPrice'", Spinner.class);
      // The back button has no field in the target; only its listener is bound.
      view = finder.findRequiredView(source, R.id.btn_actionbar_left, "method 'doFinish'");
      view2131690729 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doFinish();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.btnSend = null;
      target.ivImg = null;
      target.ivAdd = null;
      target.etContent = null;
      target.spPrice = null;

      // The views keep their listeners and those listeners hold the target, so the listeners are
      // removed as well as the references.
      view2131690730.setOnClickListener(null);
      view2131690730 = null;
      view2131689975.setOnClickListener(null);
      view2131689975 = null;
      view2131689976.setOnClickListener(null);
      view2131689976 = null;
      view2131690729.setOnClickListener(null);
      view2131690729 = null;

      // Cleared last; a null target is what marks this binding as undone.
      this.target = null;
    }
  }
}
