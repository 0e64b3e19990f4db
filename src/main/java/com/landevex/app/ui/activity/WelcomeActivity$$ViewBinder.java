/*
 * Binds the six views of the welcome screen to the activity's fields and clears them again. bind
 * creates an InnerUnbinder whose constructor looks up each view by id in the given source and
 * stores it on the target, and unbind later nulls those same fields and drops the target.
 */
package com.landevex.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  /**
   * Holds the bound activity from construction until unbind, so the same object that receives the
   * views later has them cleared.
   */
  protected static class InnerUnbinder<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws an exception naming the field when the id is missing or the
      // view has another type, so the layout must contain all six ids.
      target.activityMoviesToolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'activityMoviesToolbar'", Toolbar.class);
      target.toobarHomeTitle = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'toobarHomeTitle'", TextView.class);
      target.layoutPermissionNotify = finder.findRequiredViewAsType(source, R.id.layout_permission_notify, "field 'layoutPermissionNotify'", FrameLayout.class);
      target.layoutPermissionAudio = finder.findRequiredViewAsType(source, R.id.layout_permission_audio, "field 'layoutPermissionAudio'", FrameLayout.class);
      target.layoutPermissionCamera = finder.findRequiredViewAsType(source, R.id.layout_permission_camera, "field 'layoutPermissionCamera'", FrameLayout.class);
      target.btnGoSetting = finder.findRequiredViewAsType(source, R.id.btn_go_setting, "field 'btnGoSetting'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws here, because the first call sets the stored
      // target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityMoviesToolbar = null;
      target.toobarHomeTitle = null;
      target.layoutPermissionNotify = null;
      target.layoutPermissionAudio = null;
      target.layoutPermissionCamera = null;
      target.btnGoSetting = null;

      this.target = null;
    }
  }
}
