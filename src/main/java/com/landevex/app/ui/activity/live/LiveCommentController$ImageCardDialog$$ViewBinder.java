/*
 * Binds the image preview popup to its layout: the image view is assigned to the target's ivImage
 * field, and four views get click listeners that call the target's hide, onClickSend and
 * onClickCancel methods. bind creates an InnerUnbinder, which does the lookups and keeps each
 * clicked view so unbind can detach it later.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveCommentController$ImageCardDialog$$ViewBinder<T extends LiveCommentController.ImageCardDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between binding and unbind, and clears the target on
   * unbind to mark the bindings as released.
   */
  protected static class InnerUnbinder<T extends LiveCommentController.ImageCardDialog> implements Unbinder {
    protected T target;

    private View view2131689853;

    private View view2131689706;

    private View view2131690637;

    private View view2131690656;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail when the id is absent from the inflated layout, so each id here must
      // exist in the popup layout.
      target.ivImage = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
      view2131689853 = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      // Debouncing listeners drop a second tap that arrives before the first has been handled.
      // Both the background and the close button hide the popup.
      view2131689853.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.hide();
        }
      });
      view2131689706 = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
      view2131689706.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.hide();
        }
      });
      view2131690637 = finder.findRequiredView(source, R.id.tv_send, "method 'onClickSend'");
      view2131690637.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickSend();
        }
      });
      view2131690656 = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
      view2131690656.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickCancel();
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind throws, because the first one set the target to null.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivImage = null;

      // Removing each listener drops its reference to the target, and nulling the field stops this
      // object from holding the view.
      view2131689853.setOnClickListener(null);
      view2131689853 = null;
      view2131689706.setOnClickListener(null);
      view2131689706 = null;
      view2131690637.setOnClickListener(null);
      view2131690637 = null;
      view2131690656.setOnClickListener(null);
      view2131690656 = null;

      this.target = null;
    }
  }
}
