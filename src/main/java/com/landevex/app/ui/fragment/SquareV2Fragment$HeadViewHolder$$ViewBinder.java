/*
 * Attaches SquareV2Fragment.HeadViewHolder's two click handlers to views found in source: the
 * close icon calls closeSchoolTip and the content area calls updateSchoolInfo. Debounced listeners
 * absorb rapid repeat taps. No fields are injected, so the unbinder only keeps the two clicked
 * views. unbind removes their listeners and clears its own references.
 */
package com.landevex.app.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SquareV2Fragment$HeadViewHolder$$ViewBinder<T extends SquareV2Fragment.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareV2Fragment.HeadViewHolder> implements Unbinder {
    protected T target;

    private View closeSchoolTipView;

    private View updateSchoolInfoView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iv_close, "method 'closeSchoolTip'");
      closeSchoolTipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeSchoolTip();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_content, "method 'updateSchoolInfo'");
      updateSchoolInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateSchoolInfo();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once. After this.target is nulled at the end, any later call fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Without this step, the anonymous listeners would keep the holder reachable from views that
      // may still be on screen.
      closeSchoolTipView.setOnClickListener(null);
      closeSchoolTipView = null;
      updateSchoolInfoView.setOnClickListener(null);
      updateSchoolInfoView = null;
      this.target = null;
    }
  }
}
