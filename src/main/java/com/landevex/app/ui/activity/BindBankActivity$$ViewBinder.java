/*
 * Binds BindBankActivity's input fields, verify-code container and two buttons on top of the
 * superclass binding. The resend and submit views are each looked up once and used twice: each is
 * cast into the activity's TextView field and given a debouncing listener that calls
 * sendVerifyCode or submit. unbind clears every field and uses the two view fields kept for that
 * purpose to detach both listeners.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class BindBankActivity$$ViewBinder<T extends BindBankActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindBankActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689714;
    private View view2131689715;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mAccountView = finder.findRequiredViewAsType(source, R.id.alipay_account, "field 'mAccountView'", EditText.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.alipay_account_name, "field 'mUserNameView'", EditText.class);
      target.mVerifyCodeView = finder.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCodeView'", EditText.class);
      target.editTextIdNumber = finder.findRequiredViewAsType(source, R.id.et_id_number, "field 'editTextIdNumber'", EditText.class);
      // The quoted description names both the field and the method, so a missing id reports both
      // uses together.
      view2131689714 = finder.findRequiredView(source, R.id.resend_phone_verify_code_button, "field 'mResendView' and method 'sendVerifyCode'");
      // castView throws, naming mResendView, if the view found under this id is not a TextView.
      target.mResendView = (TextView) finder.castView(view2131689714, R.id.resend_phone_verify_code_button, "field 'mResendView'");
      view2131689714.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendVerifyCode();
        }
      });
      target.mVerifyCodeContainerView = finder.findRequiredViewAsType(source, R.id.container_verify_code, "field 'mVerifyCodeContainerView'", LinearLayout.class);
      view2131689715 = finder.findRequiredView(source, R.id.button_submit, "field 'mBindButtonView' and method 'submit'");
      target.mBindButtonView = (TextView) finder.castView(view2131689715, R.id.button_submit, "field 'mBindButtonView'");
      view2131689715.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      // Copied first so the clearing below reaches the activity, whatever the base unbind does to
      // this.target.
      T target = this.target;
      super.unbind();

      target.mAccountView = null;
      target.mUserNameView = null;
      target.mVerifyCodeView = null;
      target.editTextIdNumber = null;
      target.mResendView = null;
      target.mVerifyCodeContainerView = null;
      target.mBindButtonView = null;

      // Only these two views get listeners from this binder, so only they are detached.
      view2131689714.setOnClickListener(null);
      view2131689714 = null;
      view2131689715.setOnClickListener(null);
      view2131689715 = null;
    }
  }
}
