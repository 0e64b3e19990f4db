/*
 * Binds the start page holder. Its four notice text views are looked up as required views. The
 * start button is found only to attach a listener that calls onClickStart. The InnerUnbinder keeps
 * that button so unbind can remove the listener and then null the notice fields and the target.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveQuestionActivity$QuestionStartViewHolder$$ViewBinder<T extends LiveQuestionActivity.QuestionStartViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveQuestionActivity.QuestionStartViewHolder> implements Unbinder {
    protected T target;

    private View view2131690638;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvNotice1 = finder.findRequiredViewAsType(source, R.id.tv_notice_1, "field 'tvNotice1'", TextView.class);
      target.tvNotice2 = finder.findRequiredViewAsType(source, R.id.tv_notice_2, "field 'tvNotice2'", TextView.class);
      target.tvNotice3 = finder.findRequiredViewAsType(source, R.id.tv_notice_3, "field 'tvNotice3'", TextView.class);
      target.tvNotice4 = finder.findRequiredViewAsType(source, R.id.tv_notice_4, "field 'tvNotice4'", TextView.class);
      // The button is not stored on the holder, so view2131690638 is the only reference unbind has
      // to it.
      View view = finder.findRequiredView(source, R.id.btn_start, "method 'onClickStart'");
      view2131690638 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickStart();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvNotice1 = null;
      target.tvNotice2 = null;
      target.tvNotice3 = null;
      target.tvNotice4 = null;

      // Detaching the listener keeps a late click from reaching a holder whose views were already
      // cleared.
      view2131690638.setOnClickListener(null);
      view2131690638 = null;

      this.target = null;
    }
  }
}
