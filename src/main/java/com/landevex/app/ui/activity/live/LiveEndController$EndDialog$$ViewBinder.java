/*
 * Binds the live-end popup's avatar, nickname, audience count and duration views into an
 * EndDialog, and sends clicks on both the close button and the vg_main container to onClickClose.
 * Unlike the activity binder it has no base binder: InnerUnbinder keeps the target itself. Its
 * unbind clears the fields, detaches both listeners and then drops the target, so a second unbind
 * finds the target null and throws IllegalStateException.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.CircularWebImageView;

public class LiveEndController$EndDialog$$ViewBinder<T extends LiveEndController.EndDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveEndController.EndDialog> implements Unbinder {
    protected T target;

    private View view2131689804;

    private View view2131689853;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircularWebImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvAudienceCount = finder.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
      target.tvTimeLength = finder.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
      view2131689804 = finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
      view2131689804.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      // Tapping the vg_main container closes the popup too, through the same handler as the close
      // button.
      view2131689853 = finder.findRequiredView(source, R.id.vg_main, "method 'onClickClose'");
      view2131689853.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This guard rejects a repeated unbind instead of detaching listeners from views that are
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAvatar = null;
      target.tvNickName = null;
      target.tvAudienceCount = null;
      target.tvTimeLength = null;

      view2131689804.setOnClickListener(null);
      view2131689804 = null;
      view2131689853.setOnClickListener(null);
      view2131689853 = null;

      // Clearing the target last is what makes the guard above fire on any later unbind call.
      this.target = null;
    }
  }
}
