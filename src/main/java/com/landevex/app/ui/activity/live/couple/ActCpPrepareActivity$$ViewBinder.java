/*
 * Binds the layout views of ActCpPrepareActivity onto its fields, after the parent binder has
 * bound the base toolbar views, and routes taps on the save view to onClickSave. The constructor
 * looks up each view by id through the Finder, and unbind clears those fields and the click
 * listener so the activity is no longer held by them.
 */
package com.landevex.app.ui.activity.live.couple;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ActCpPrepareActivity$$ViewBinder<T extends ActCpPrepareActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActCpPrepareActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689801;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description string only shows up in the exception Finder throws when this required
      // view is absent.
      view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
      target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
      // Kept so unbind can detach the click listener from this same view.
      view2131689801 = view;
      // The debouncing listener drops rapid repeat taps, so one double tap does not call
      // onClickSave twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSave();
        }
      });
      target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
      target.etDesc = finder.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
      target.spCount = finder.findRequiredViewAsType(source, R.id.sp_count, "field 'spCount'", Spinner.class);
      target.textViewDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'textViewDay'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read into a local first, and the fields below are cleared through this copy after
      // super.unbind() runs.
      ActCpPrepareActivity target = this.target;

      super.unbind();
      target.tvSave = null;
      target.etTitle = null;
      target.etDesc = null;
      target.spCount = null;
      target.textViewDay = null;
      // Removing the listener drops the anonymous class's reference to target.
      view2131689801.setOnClickListener(null);
      view2131689801 = null;
    }
  }
}
