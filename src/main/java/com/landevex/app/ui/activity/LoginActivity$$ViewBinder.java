/*
 * Binds the login screen's views into LoginActivity's fields and sends clicks on four views to its
 * methods through debouncing listeners. bind only creates an InnerUnbinder, whose constructor does
 * all the lookups against the given source, using ButterKnife's required lookups. The unbinder
 * keeps the target and each clickable view, so that unbind can clear the activity's fields and
 * detach every listener. Unbinding twice throws.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.landevex.app.ui.view.custom.ThirdAuthView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what binding created so that it can be undone: the target activity and the four views
   * that got click listeners.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove this view's listener; the other three view fields below
     * serve the same purpose.
     */
    private View viewLoginButton;

    private View viewEmailLoginForm;

    private View viewRegisterAccount;

    private View viewForgetPassword;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPhoneView = finder.findRequiredViewAsType(source, R.id.et_write_phone, "field 'mPhoneView'", EditText.class);
      target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
      // The login button is looked up once as a plain View, then cast to Button for the field and
      // also given the listener that calls attemptLogin.
      view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginViewButton' and method 'attemptLogin'");
      target.mLoginViewButton = (Button) finder.castView(view, R.id.login_button, "field 'mLoginViewButton'");
      viewLoginButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.attemptLogin();
        }
      });
      // The form container is both stored in the activity and made clickable, so a tap on its
      // background calls clickEmailLoginForm.
      view = finder.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginFormView' and method 'clickEmailLoginForm'");
      target.mEmailLoginFormView = view;
      viewEmailLoginForm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickEmailLoginForm();
        }
      });
      target.mThirdAuthView = finder.findRequiredViewAsType(source, R.id.third_auth_box, "field 'mThirdAuthView'", ThirdAuthView.class);
      // The register and forget-password views get listeners only, with no activity field.
      view = finder.findRequiredView(source, R.id.text_register_account, "method 'register'");
      viewRegisterAccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.register();
        }
      });
      view = finder.findRequiredView(source, R.id.text_forget_password, "method 'forgetPassword'");
      viewForgetPassword = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, because the last step below sets it to null; a
      // second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneView = null;
      target.mPasswordView = null;
      target.mLoginViewButton = null;
      target.mEmailLoginFormView = null;
      target.mThirdAuthView = null;

      // Each listener is an anonymous class that references the target, so removing it stops the
      // views from keeping the activity reachable.
      viewLoginButton.setOnClickListener(null);
      viewLoginButton = null;
      viewEmailLoginForm.setOnClickListener(null);
      viewEmailLoginForm = null;
      viewRegisterAccount.setOnClickListener(null);
      viewRegisterAccount = null;
      viewForgetPassword.setOnClickListener(null);
      viewForgetPassword = null;

      // Cleared last, so the guard above fires on a repeated unbind.
      this.target = null;
    }
  }
}
