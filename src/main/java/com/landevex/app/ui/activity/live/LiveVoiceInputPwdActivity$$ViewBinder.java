/*
 * Binds the password-entry screen's views and click handlers to a LiveVoiceInputPwdActivity. bind
 * hands the work to an InnerUnbinder, whose constructor looks up each required view in the source
 * and fills the activity's fields. It also attaches a debouncing click listener to the main,
 * cancel and enter views. unbind undoes all of this and may run only once.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveVoiceInputPwdActivity$$ViewBinder<T extends LiveVoiceInputPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveVoiceInputPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener; the same holds for the two fields below.
     */
    private View view2131689853;

    private View view2131689857;

    private View view2131689858;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The vg_main view is both a bound field and a click target, so one lookup serves both and
      // the view is cast before its listener is set.
      view = finder.findRequiredView(source, R.id.vg_main, "field 'vgMain' and method 'onClickMain'");
      target.vgMain = finder.castView(view, R.id.vg_main, "field 'vgMain'");
      view2131689853 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickMain();
        }
      });
      target.vgContainer = finder.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      // The cancel and enter views are click targets only, so they are looked up but never stored
      // on the activity.
      view = finder.findRequiredView(source, R.id.vg_cancel, "method 'onClickCancel'");
      view2131689857 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickCancel();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_enter, "method 'onClickEnter'");
      view2131689858 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEnter();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that were already cleared, so a second unbind call fails here
      // instead of dereferencing the nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vgMain = null;
      target.vgContainer = null;
      target.tvTips = null;
      target.etPassword = null;

      view2131689853.setOnClickListener(null);
      view2131689853 = null;
      view2131689857.setOnClickListener(null);
      view2131689857 = null;
      view2131689858.setOnClickListener(null);
      view2131689858 = null;

      this.target = null;
    }
  }
}
