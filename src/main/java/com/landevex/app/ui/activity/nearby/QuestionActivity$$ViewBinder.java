/*
 * Binds the three question labels, the three answer spinners and the submit button of
 * QuestionActivity onto its fields. Clicks on the button are routed to target.submit() through a
 * DebouncingOnClickListener. unbind nulls every bound field, detaches the listener from the kept
 * button view and drops that view.
 */
package com.landevex.app.ui.activity.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689962;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvQuestion1 = finder.findRequiredViewAsType(source, R.id.tv_question_1, "field \'tvQuestion1\'", TextView.class);
      target.spAnswer1 = finder.findRequiredViewAsType(source, R.id.sp_answer_1, "field \'spAnswer1\'", Spinner.class);
      target.tvQuestion2 = finder.findRequiredViewAsType(source, R.id.tv_question_2, "field \'tvQuestion2\'", TextView.class);
      target.spAnswer2 = finder.findRequiredViewAsType(source, R.id.sp_answer_2, "field \'spAnswer2\'", Spinner.class);
      target.tvQuestion3 = finder.findRequiredViewAsType(source, R.id.tv_question_3, "field \'tvQuestion3\'", TextView.class);
      target.spAnswer3 = finder.findRequiredViewAsType(source, R.id.sp_answer_3, "field \'spAnswer3\'", Spinner.class);
      // The button is looked up once as a plain View, then cast for the btnSubmit field. It is
      // also kept in view2131689962 so that unbind can remove its click listener later.
      View view = finder.findRequiredView(source, R.id.btn_submit, "field \'btnSubmit\' and method 'submit'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field \'btnSubmit\'");
      view2131689962 = view;
      // DebouncingOnClickListener ignores a click that arrives right after the previous one, so a
      // quick double tap calls submit only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.tvQuestion1 = null;
      target.spAnswer1 = null;
      target.tvQuestion2 = null;
      target.spAnswer2 = null;
      target.tvQuestion3 = null;
      target.spAnswer3 = null;
      target.btnSubmit = null;

      // Removing the listener releases the anonymous class's reference to target. The view
      // reference is then cleared as well.
      view2131689962.setOnClickListener(null);
      view2131689962 = null;
    }
  }
}
