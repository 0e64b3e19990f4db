/*
 * Fills the header holder's five text and image fields from its layout and attaches debounced
 * click listeners to the promise and share icons, which call onClickPromise and onShare. The
 * promise icon is looked up once and serves both as a field and as a click target, while the share
 * icon gets a listener only. unbind nulls the fields, detaches both listeners and clears target,
 * so a second call throws IllegalStateException.
 */
package com.landevex.app.ui.activity.live.couple;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class CoupleApplyActivity$HeadViewHolder$$ViewBinder<T extends CoupleApplyActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CoupleApplyActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    private View view2131690417;

    private View view2131689704;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      target.textViewRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_room_title, "field 'textViewRoomTitle'", TextView.class);
      target.textViewDesc = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'textViewDesc'", TextView.class);
      // One lookup feeds both the field and the listener, and castView checks that the view is an
      // ImageView.
      view = finder.findRequiredView(source, R.id.iv_promise, "field 'imageViewPromise' and method 'onClickPromise'");
      target.imageViewPromise = (ImageView) finder.castView(view, R.id.iv_promise, "field 'imageViewPromise'");
      // Kept so that unbind can detach the listener from this exact view.
      view2131690417 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPromise();
        }
      });
      target.textViewPromise = finder.findRequiredViewAsType(source, R.id.tv_promise, "field 'textViewPromise'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_share, "method 'onShare'");
      view2131689704 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShare();
        }
      });
    }

    @Override public void unbind() {
      // Read into a local before the check, because this.target is nulled only at the end.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTitle = null;
      target.textViewRoomTitle = null;
      target.textViewDesc = null;
      target.imageViewPromise = null;
      target.textViewPromise = null;

      // Both listeners are detached and the stored views are dropped.
      view2131690417.setOnClickListener(null);
      view2131690417 = null;
      view2131689704.setOnClickListener(null);
      view2131689704 = null;

      this.target = null;
    }
  }
}
