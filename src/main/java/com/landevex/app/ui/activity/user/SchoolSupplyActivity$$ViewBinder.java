/*
 * Butter Knife binding for SchoolSupplyActivity that runs after the base binder: it stores the
 * name field in the activity's field and makes the submit button call submit, and unbind clears
 * both after the base unbind.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Binds the school name field and wires the submit button to submit.
 */
public class SchoolSupplyActivity$$ViewBinder<T extends SchoolSupplyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SchoolSupplyActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SchoolSupplyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View submitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Required view: binding fails with an error naming the field when the layout has no
      // et_school.
      target.etSchool = finder.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
      submitView = view;
      // DebouncingOnClickListener ignores a second click delivered before the main thread has
      // finished with the first.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      // Kept in a local so the field can still be cleared once super.unbind() has run.
      T target = this.target;

      super.unbind();

      target.etSchool = null;

      submitView.setOnClickListener(null);
      submitView = null;
    }
  }
}
