/*
 * Butter Knife binding for SchoolSettingActivity that runs after the base binder: it stores the
 * search field and the result list in the activity's fields and makes the supply link call
 * gotoSupply, and unbind clears the fields and the listener after the base unbind.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Binds the search field and the result list, and wires the supply link to gotoSupply.
 */
public class SchoolSettingActivity$$ViewBinder<T extends SchoolSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SchoolSettingActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SchoolSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View gotoSupplyView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Required views: a layout missing et_school or lv_school_list fails at bind time with an
      // error naming the field.
      target.etSchool = finder.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
      target.lvSchoolList = finder.findRequiredViewAsType(source, R.id.lv_school_list, "field 'lvSchoolList'", ListView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_supply, "method 'gotoSupply'");
      gotoSupplyView = view;
      // DebouncingOnClickListener ignores a second click delivered before the main thread has
      // finished with the first.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.gotoSupply();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.etSchool = null;
      target.lvSchoolList = null;

      // Removing the listener drops its reference to the activity.
      gotoSupplyView.setOnClickListener(null);
      gotoSupplyView = null;
    }
  }
}
