/*
 * Binds the SMS phone-binding screen's views and click handlers onto a BindMobileSmsActivity, on
 * top of the base toolbar binder. bind() hands the work to InnerUnbinder. Its constructor first
 * lets the base bind its own fields, then looks up the number label, the resend button, the code
 * input and the bind button by id. The resend and bind buttons get debounced listeners that call
 * sendSmsCode() and bindPhone(). Both buttons are kept in fields so unbind() can detach those
 * listeners before dropping the references and nulling the target's fields.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class BindMobileSmsActivity$$ViewBinder<T extends BindMobileSmsActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BindMobileSmsActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindMobileSmsActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the resend view only so unbind() can clear its click listener later; view2131689720
     * does the same for the bind button.
     */
    private View view2131689719;

    private View view2131689720;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mMobileView = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", TextView.class);
      View view;
      // One lookup serves both the field and the click binding. If the layout lacks the id,
      // findRequiredView fails with the quoted description.
      view = finder.findRequiredView(source, R.id.tv_resend, "field 'mResendView' and method 'sendSmsCode'");
      target.mResendView = finder.castView(view, R.id.tv_resend, "field 'mResendView'");
      view2131689719 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendSmsCode();
        }
      });
      target.mSmsCodeView = finder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mSmsCodeView'", TextView.class);
      view = finder.findRequiredView(source, R.id.bind_phone, "method 'bindPhone'");
      view2131689720 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.bindPhone();
        }
      });
    }

    @Override public void unbind() {
      // Captured before super.unbind() so the target's fields can still be cleared through it
      // afterwards.
      T target = this.target;

      super.unbind();

      target.mMobileView = null;
      target.mResendView = null;
      target.mSmsCodeView = null;

      view2131689719.setOnClickListener(null);
      view2131689719 = null;
      view2131689720.setOnClickListener(null);
      view2131689720 = null;
    }
  }
}
