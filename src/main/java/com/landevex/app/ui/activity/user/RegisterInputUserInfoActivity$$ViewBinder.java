/*
 * Binds RegisterInputUserInfoActivity's views through ButterKnife, after the base binder has run.
 * The constructor fills two EditTexts with no listeners, plus five clickable views that get
 * debouncing listeners calling changeSex, changeCity, finishRegister, showAvatarPickerDialog and
 * updateSchool. Each clickable view is also stored in an InnerUnbinder field. unbind runs the base
 * unbind, nulls all seven target fields, then detaches the five listeners through those stored
 * views and drops them.
 */
package com.landevex.app.ui.activity.user;

import android.widget.TextView;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class RegisterInputUserInfoActivity$$ViewBinder<T extends RegisterInputUserInfoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterInputUserInfoActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterInputUserInfoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can detach the listener; the four fields below do the same for the other
     * clickable views.
     */
    private View view2131689967;

    private View view2131689679;

    private View view2131689969;

    private View view2131689674;

    private View view2131689684;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mTextViewNickName = finder.findRequiredViewAsType(source, R.id.et_write_nick, "field 'mTextViewNickName'", EditText.class);
      // The lookup fails if the layout lacks the sex view, and the same view serves as
      // mTextViewSex and as the changeSex trigger.
      View view = finder.findRequiredView(source, R.id.sex, "field 'mTextViewSex' and method 'changeSex'");
      target.mTextViewSex = finder.castView(view, R.id.sex, "field 'mTextViewSex'");
      view2131689967 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSex();
        }
      });
      view = finder.findRequiredView(source, R.id.account_location, "field 'mLocationView' and method 'changeCity'");
      target.mLocationView = finder.castView(view, R.id.account_location, "field 'mLocationView'");
      view2131689679 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeCity();
        }
      });
      view = finder.findRequiredView(source, R.id.register_done_button, "field 'mRegisterDoneButton' and method 'finishRegister'");
      target.mRegisterDoneButton = finder.castView(view, R.id.register_done_button, "field 'mRegisterDoneButton'");
      view2131689969 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finishRegister();
        }
      });
      // castView converts the found view to the target field's type, CircularWebImageView, so
      // iconAvatar must be that kind of view.
      view = finder.findRequiredView(source, R.id.iconAvatar, "field 'mIconView' and method 'showAvatarPickerDialog'");
      target.mIconView = finder.castView(view, R.id.iconAvatar, "field 'mIconView'");
      view2131689674 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showAvatarPickerDialog();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_account_school, "field 'textViewSchool' and method 'updateSchool'");
      target.textViewSchool = finder.castView(view, R.id.tv_account_school, "field 'textViewSchool'");
      view2131689684 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateSchool();
        }
      });
      // et_dno is bound last and gets no click listener, only the field.
      target.editTextDno = finder.findRequiredViewAsType(source, R.id.et_dno, "field 'editTextDno'", EditText.class);
    }

    @Override
    public void unbind() {
      // The target is copied before super.unbind so the nulling below still reaches it.
      T target = this.target;
      super.unbind();

      target.mTextViewNickName = null;
      target.mTextViewSex = null;
      target.mLocationView = null;
      target.mRegisterDoneButton = null;
      target.mIconView = null;
      target.textViewSchool = null;
      target.editTextDno = null;

      // Listeners are removed through the stored views because the target's fields were already
      // nulled above.
      view2131689967.setOnClickListener(null);
      view2131689967 = null;
      view2131689679.setOnClickListener(null);
      view2131689679 = null;
      view2131689969.setOnClickListener(null);
      view2131689969 = null;
      view2131689674.setOnClickListener(null);
      view2131689674 = null;
      view2131689684.setOnClickListener(null);
      view2131689684 = null;
    }
  }
}
