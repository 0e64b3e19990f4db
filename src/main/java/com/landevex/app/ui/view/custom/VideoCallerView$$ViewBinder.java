/*
 * Connects VideoCallerView's layoutRemoteUser and layoutLocalUser fields to their layout ids. When
 * InnerUnbinder is built, it looks each one up from the source as a required ViewGroup. unbind
 * nulls both fields and the stored target, and a second call throws IllegalStateException because
 * the target is already null.
 */
package com.landevex.app.ui.view.custom;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class VideoCallerView$$ViewBinder<T extends VideoCallerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoCallerView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.layoutRemoteUser = finder.findRequiredViewAsType(source, R.id.layout_remote_user, "field 'layoutRemoteUser'", ViewGroup.class);
      target.layoutLocalUser = finder.findRequiredViewAsType(source, R.id.layout_local_user, "field 'layoutLocalUser'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutRemoteUser = null;
      target.layoutLocalUser = null;

      this.target = null;
    }
  }
}
