/*
 * Binds the cover image, title and description views of the preview header to a HeadViewHolder and
 * routes taps on iv_start to its onClickStartAct. Unbinding nulls those fields, detaches the click
 * listener and refuses to run a second time.
 */
package com.landevex.app.ui.activity.live.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class ActDetailPreviewActivity$HeadViewHolder$$ViewBinder<T extends ActDetailPreviewActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActDetailPreviewActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach the click listener it set.
     */
    private View startView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.imageViewCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'imageViewCover'", ImageView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      target.textViewDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'textViewDesc'", TextView.class);
      View view = finder.findRequiredView(source, R.id.iv_start, "method 'onClickStartAct'");
      startView = view;
      // A DebouncingOnClickListener, so rapid repeated taps do not each reach onClickStartAct.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickStartAct();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind(), so a second call lands here and throws
      // instead of touching startView, which is also null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageViewCover = null;
      target.textViewTitle = null;
      target.textViewDesc = null;

      startView.setOnClickListener(null);
      startView = null;

      this.target = null;
    }
  }
}
