/*
 * Wires the submit page's two buttons to the holder: btn_submit calls onClickSubmit and btn_return
 * calls onClickReturn, each through ButterKnife's debouncing listener. The holder has no view
 * fields, so unbind only detaches both listeners and drops its references. The null check on
 * target makes a second unbind throw IllegalStateException.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveQuestionActivity$QuestionSubmitViewHolder$$ViewBinder<T extends LiveQuestionActivity.QuestionSubmitViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveQuestionActivity.QuestionSubmitViewHolder> implements Unbinder {
    protected T target;

    private View view2131689962;

    private View view2131690877;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The local view is reused for both buttons, so each one is copied into its own field before
      // the next lookup overwrites it.
      View view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
      view2131689962 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickSubmit();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_return, "method 'onClickReturn'");
      view2131690877 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickReturn();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131689962.setOnClickListener(null);
      view2131689962 = null;
      view2131690877.setOnClickListener(null);
      view2131690877 = null;

      this.target = null;
    }
  }
}
