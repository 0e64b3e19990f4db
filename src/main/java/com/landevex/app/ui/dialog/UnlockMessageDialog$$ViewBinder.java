/*
 * Binds an UnlockMessageDialog to its layout. The InnerUnbinder constructor stores the image,
 * price, unlock-text and VIP-description views on the dialog, and makes the unlock and vip views
 * call onUnlockPost and onBeVip through debounced click listeners. unbind clears those fields,
 * detaches both listeners and then drops its target, so a second call throws.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.WebImageView;

public class UnlockMessageDialog$$ViewBinder<T extends UnlockMessageDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UnlockMessageDialog> implements Unbinder {
    protected T target;

    /**
     * The unlock and vip views have no fields on the dialog, so these are the only references
     * unbind can use to detach their listeners.
     */
    private View unlockView;

    private View vipView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mImageView = finder.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", WebImageView.class);
      target.mPostPriceView = finder.findRequiredViewAsType(source, R.id.post_price, "field 'mPostPriceView'", TextView.class);
      target.tvUnlock = finder.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
      target.tvVipDesc = finder.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
      // A layout lacking R.id.unlock or R.id.vip makes this constructor throw, with an error
      // message naming the method that needed the view.
      View view = finder.findRequiredView(source, R.id.unlock, "method 'onUnlockPost'");
      unlockView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onUnlockPost();
        }
      });
      view = finder.findRequiredView(source, R.id.vip, "method 'onBeVip'");
      vipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBeVip();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageView = null;
      target.mPostPriceView = null;
      target.tvUnlock = null;
      target.tvVipDesc = null;

      unlockView.setOnClickListener(null);
      unlockView = null;
      vipView.setOnClickListener(null);
      vipView = null;

      this.target = null;
    }
  }
}
