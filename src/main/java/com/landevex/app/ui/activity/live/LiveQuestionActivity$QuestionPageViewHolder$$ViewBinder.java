/*
 * Binds a question page holder's question text and option container from the given source via the
 * Finder, with both views required and type-checked. unbind nulls them and the target, so calling
 * it twice throws IllegalStateException.
 */
package com.landevex.app.ui.activity.live;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveQuestionActivity$QuestionPageViewHolder$$ViewBinder<T extends LiveQuestionActivity.QuestionPageViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveQuestionActivity.QuestionPageViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or one of another class makes the Finder throw here, at bind time, rather
      // than later when the holder uses the field.
      target.tvQuestion = finder.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
      target.vgOptionContainer = finder.findRequiredViewAsType(source, R.id.vg_option_container, "field 'vgOptionContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvQuestion = null;
      target.vgOptionContainer = null;

      this.target = null;
    }
  }
}
