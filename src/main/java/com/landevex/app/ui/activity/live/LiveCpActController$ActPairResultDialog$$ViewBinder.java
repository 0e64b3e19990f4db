/*
 * Connects an ActPairResultDialog to its inflated layout. The constructor finds the title, list,
 * loading image and tip views by id and stores them in the dialog's fields. It also makes taps on
 * vg_main call the dialog's hide method through a DebouncingOnClickListener. The unbinder keeps
 * the target and that clickable view so unbind can detach the listener and clear the fields, and
 * it can do this only once.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveCpActController$ActPairResultDialog$$ViewBinder<T extends LiveCpActController.ActPairResultDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveCpActController.ActPairResultDialog> implements Unbinder {
    protected T target;

    private View vgMain;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.lvItems = finder.findRequiredViewAsType(source, R.id.lv_items, "field 'lvItems'", ListView.class);
      target.ivLoading = finder.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
      target.tvLoadingTips = finder.findRequiredViewAsType(source, R.id.tv_loading_tips, "field 'tvLoadingTips'", TextView.class);
      View view;
      // vgMain is stored only so unbind can remove its click listener later.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      vgMain = view;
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
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.lvItems = null;
      target.ivLoading = null;
      target.tvLoadingTips = null;

      vgMain.setOnClickListener(null);
      vgMain = null;

      this.target = null;
    }
  }
}
