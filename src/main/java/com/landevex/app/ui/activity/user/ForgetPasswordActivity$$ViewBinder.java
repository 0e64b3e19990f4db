/*
 * Binds ForgetPasswordActivity's view fields and click handlers to its layout through ButterKnife.
 * bind returns an InnerUnbinder, and its constructor does all the work: it runs the base class
 * binding first, then looks up each required view by id into the activity's fields, and attaches
 * debounced click listeners. Those listeners forward to sendVerifyCode, onClickUpdatePassword and
 * doClickSystemSetting. The three clicked views are kept so unbind can detach their listeners
 * after it clears the activity's fields; once unbind has run, the activity must not touch those
 * fields.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the clicked view so unbind can remove its listener; this field and the two below are
     * set in the constructor and cleared in unbind.
     */
    private View sendVerifyCodeClickView;

    private View updatePasswordClickView;

    private View systemSettingClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base class binds its own views before this class binds the form views.
      super(target, finder, source);
      // findRequiredViewAsType throws if the id is missing from the layout or the view has the
      // wrong type; the quoted text names the field in that error.
      target.mTextViewPhone = finder.findRequiredViewAsType(source, R.id.et_write_phone, "field 'mTextViewPhone'", EditText.class);
      target.mTextViewArgeement = finder.findRequiredViewAsType(source, R.id.txtview_argeement, "field 'mTextViewArgeement'", TextView.class);
      target.mEditTextInviteCode = finder.findRequiredViewAsType(source, R.id.et_write_invite_code, "field 'mEditTextInviteCode'", EditText.class);
      target.mCntInviteCode = finder.findRequiredView(source, R.id.cnt_write_invite_code, "field 'mCntInviteCode'");
      target.mEditTextPassword = finder.findRequiredViewAsType(source, R.id.et_write_password, "field 'mEditTextPassword'", EditText.class);
      target.mEditTextVerifyCode = finder.findRequiredViewAsType(source, R.id.input_write_phone_code, "field 'mEditTextVerifyCode'", EditText.class);
      View view;
      // One lookup serves both as the field value and as the click target, which is why the
      // description string names both the field and the method.
      view = finder.findRequiredView(source, R.id.resend_phone_verify_code_button, "field 'mSendVerifyCode' and method 'sendVerifyCode'");
      target.mSendVerifyCode = finder.castView(view, R.id.resend_phone_verify_code_button, "field 'mSendVerifyCode'");
      sendVerifyCodeClickView = view;
      // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
      // been handled, so a double tap does not send two SMS requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.sendVerifyCode();
        }
      });
      view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'mRegisterButton' and method 'onClickUpdatePassword'");
      target.mRegisterButton = finder.castView(view, R.id.email_sign_in_button, "field 'mRegisterButton'");
      updatePasswordClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickUpdatePassword();
        }
      });
      // The debug view gets no field, only a handler; the clicked view is passed on so the handler
      // can keep its tap count in the view's tag.
      view = finder.findRequiredView(source, R.id.debug, "method 'doClickSystemSetting'");
      systemSettingClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doClickSystemSetting(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Keeps a local reference so the fields below are cleared on the same activity whatever
      // super.unbind() does with this.target.
      T target = this.target;
      super.unbind();

      target.mTextViewPhone = null;
      target.mTextViewArgeement = null;
      target.mEditTextInviteCode = null;
      target.mCntInviteCode = null;
      target.mEditTextPassword = null;
      target.mEditTextVerifyCode = null;
      target.mSendVerifyCode = null;
      target.mRegisterButton = null;

      // Detaching the anonymous listeners drops their captured reference to the activity, so the
      // views no longer hold it.
      sendVerifyCodeClickView.setOnClickListener(null);
      sendVerifyCodeClickView = null;
      updatePasswordClickView.setOnClickListener(null);
      updatePasswordClickView = null;
      systemSettingClickView.setOnClickListener(null);
      systemSettingClickView = null;
    }
  }
}
