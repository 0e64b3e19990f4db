/*
 * Binds RegisterActivity's views and click handlers through ButterKnife. bind returns an
 * InnerUnbinder whose constructor first lets the base binder run. It then looks up each required
 * view in source, stores three EditTexts and two TextViews on the target, and attaches debouncing
 * click listeners that call doRegister, doSendVerifyCode and agree. The clickable views are kept
 * in fields so that unbind, after the base unbind, can clear the target fields and detach those
 * listeners.
 */
package com.landevex.app.ui.activity.user;

import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can remove the listener set in the constructor; the two fields below
     * play the same role for the other clickable views.
     */
    private View view2131689964;

    private View view2131689719;

    private View view2131689965;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      target.etVerifyCode = finder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
      // findRequiredView fails when the layout lacks tv_register, and the single lookup both fills
      // tvRegister and receives the doRegister listener.
      View view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'doRegister'");
      target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
      view2131689964 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRegister();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'doSendVerifyCode'");
      target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
      view2131689719 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendVerifyCode();
        }
      });
      // tv_agreement gets a listener but no target field, so unbind only detaches its listener.
      view = finder.findRequiredView(source, R.id.tv_agreement, "method 'agree'");
      view2131689965 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.agree();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind, so the field clearing below uses it
      // whatever the base unbind does with this.target.
      T target = this.target;
      super.unbind();

      target.etPhone = null;
      target.etPassword = null;
      target.etVerifyCode = null;
      target.tvRegister = null;
      target.tvResend = null;

      view2131689964.setOnClickListener(null);
      view2131689964 = null;
      view2131689719.setOnClickListener(null);
      view2131689719 = null;
      view2131689965.setOnClickListener(null);
      view2131689965 = null;
    }
  }
}
