/*
 * Connects TreasureOpenDialog's views to its fields and its click handler. bind creates an
 * InnerUnbinder whose constructor finds the box background image and the tips text, and makes a
 * tap on vg_main call hide. unbind later clears those fields and the listener.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveMpController$TreasureOpenDialog$$ViewBinder<T extends LiveMpController.TreasureOpenDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveMpController.TreasureOpenDialog> implements Unbinder {
    protected T target;

    private View vgMainView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This lookup is required: if the id is absent or the view has another type, the lookup
      // fails and the quoted text names the binding in the error.
      target.ivBoxBg = finder.findRequiredViewAsType(source, R.id.iv_box_bg, "field 'ivBoxBg'", ImageView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      vgMainView = view;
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
      // A second unbind throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBoxBg = null;
      target.tvTips = null;

      vgMainView.setOnClickListener(null);
      vgMainView = null;

      this.target = null;
    }
  }
}
