/*
 * Binds the lottery share popup's four view fields from its layout and sends taps on the backdrop
 * container and the close icon to the popup's hide method. bind hands everything to an
 * InnerUnbinder, whose constructor does every lookup at once. The unbinder keeps the two clickable
 * views so that unbind can detach their listeners after it nulls the target's fields.
 */
package com.landevex.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class PopupLotteryShare$$ViewBinder<T extends PopupLotteryShare> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views from bind until unbind. A null target means the
   * bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends PopupLotteryShare> implements Unbinder {
    protected T target;

    private View view2131689853;

    private View view2131689706;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent or the view has another type, so the
      // layout must contain all four views with matching types.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvAwardName = finder.findRequiredViewAsType(source, R.id.tv_award_name, "field 'tvAwardName'", TextView.class);
      target.ivAwardImg = finder.findRequiredViewAsType(source, R.id.tv_award_img, "field 'ivAwardImg'", ImageView.class);
      target.rvShareList = finder.findRequiredViewAsType(source, R.id.rv_share_list, "field 'rvShareList'", RecyclerView.class);
      // vg_main and iv_close both call hide. The debouncing listener ignores further debounced
      // taps until its posted re-enable runs, so a double tap calls hide only once.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      view2131689853 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.hide();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
      view2131689706 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvAwardName = null;
      target.ivAwardImg = null;
      target.rvShareList = null;

      view2131689853.setOnClickListener(null);
      view2131689853 = null;
      view2131689706.setOnClickListener(null);
      view2131689706 = null;


      this.target = null;
    }
  }
}
