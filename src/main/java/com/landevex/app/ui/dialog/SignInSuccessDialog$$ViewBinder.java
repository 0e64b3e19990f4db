/*
 * Binds a SignInSuccessDialog to its views. The InnerUnbinder constructor fills four view fields
 * and routes clicks on the close view to onClickClose. unbind clears those fields, detaches the
 * click listener and drops the target, so a second call throws.
 */
package com.landevex.app.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class SignInSuccessDialog$$ViewBinder<T extends SignInSuccessDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binding itself is done by the InnerUnbinder constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignInSuccessDialog> implements Unbinder {
    protected T target;

    private View view2131690153;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing required id makes its lookup fail before the later fields are set.
      View view;
      target.textViewLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'textViewLevel'", TextView.class);
      target.textViewLevelUp = finder.findRequiredViewAsType(source, R.id.tv_level_up, "field 'textViewLevelUp'", TextView.class);
      target.textViewExpUp = finder.findRequiredViewAsType(source, R.id.tv_experience_up, "field 'textViewExpUp'", TextView.class);
      target.listViewLevelIncrDetail = finder.findRequiredViewAsType(source, R.id.lv_level_incr_detail, "field 'listViewLevelIncrDetail'", ListView.class);
      view = finder.findRequiredView(source, R.id.close_sign_in, "method 'onClickClose'");
      view2131690153 = view;
      // Debouncing ignores a click that comes while a previous one is still being handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewLevel = null;
      target.textViewLevelUp = null;
      target.textViewExpUp = null;
      target.listViewLevelIncrDetail = null;

      view2131690153.setOnClickListener(null);
      view2131690153 = null;

      this.target = null;
    }
  }
}
