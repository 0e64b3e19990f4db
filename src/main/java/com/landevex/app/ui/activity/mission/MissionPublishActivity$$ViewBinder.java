/*
 * Binds the publish screen's title and content inputs, type list and publish button to the
 * activity's fields by looking each one up by id in the source, and clears them again on unbind.
 * The constructor lets the superclass binder run first and then fills the four fields; unbind
 * holds the target in a local, calls the superclass unbind and only then nulls its own fields.
 */
package com.landevex.app.ui.activity.mission;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MissionPublishActivity$$ViewBinder<T extends MissionPublishActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is what a caller must invoke later to release these views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MissionPublishActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails with the given field description when the id is missing or
      // the view has another type, so a layout lacking any of these ids fails binding.
      target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
      target.rvTypeList = finder.findRequiredViewAsType(source, R.id.rv_type_list, "field 'rvTypeList'", RecyclerView.class);
      target.tvPublish = finder.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target is copied before the superclass unbind runs so the four fields can still be
      // nulled afterward.
      T target = this.target;

      super.unbind();

      target.etTitle = null;
      target.etContent = null;
      target.rvTypeList = null;
      target.tvPublish = null;
    }
  }
}
