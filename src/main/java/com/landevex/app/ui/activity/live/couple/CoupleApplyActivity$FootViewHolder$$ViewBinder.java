/*
 * Connects the footer's start-match button to onClickStartMatch on its holder through a debouncing
 * click listener, and removes that listener again on unbind. The clicked view is kept in
 * view2131690414 so that unbind can detach the listener from it. target is nulled last, so a
 * second unbind throws IllegalStateException.
 */
package com.landevex.app.ui.activity.live.couple;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class CoupleApplyActivity$FootViewHolder$$ViewBinder<T extends CoupleApplyActivity.FootViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CoupleApplyActivity.FootViewHolder> implements Unbinder {
    protected T target;

    private View view2131690414;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the target method and appears in the error when the id is
      // missing from the layout.
      view = finder.findRequiredView(source, R.id.iv_start_match, "method 'onClickStartMatch'");
      view2131690414 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickStartMatch();
        }
      });
    }

    @Override public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131690414.setOnClickListener(null);
      view2131690414 = null;

      target = null;
    }
  }
}
