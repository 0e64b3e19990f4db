/*
 * Butter Knife binding for BindMobileActivity. On top of the base toolbar bindings, it binds the
 * mobile TextView to mMobileView and routes clicks on next_step to target.nextStep through a
 * debouncing listener. The clicked view is kept in nextStepView so unbind can detach it. unbind
 * releases the base bindings, nulls mMobileView, removes the click listener and drops the view
 * reference.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BindMobileActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindMobileActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View nextStepView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mMobileView = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.next_step, "method 'nextStep'");
      nextStepView = view;
      // The debouncing listener guards against rapid repeated taps starting the SMS screen more
      // than once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.nextStep();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.mMobileView = null;

      nextStepView.setOnClickListener(null);
      nextStepView = null;
    }
  }
}
