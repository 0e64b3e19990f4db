/*
 * Binds a PwdTipsDialog's only view, the password text, to its tvLockPsw field and clears it on
 * unbind; with no click listeners, the InnerUnbinder keeps no views of its own. A missing
 * tv_lock_psw makes the constructor throw, and unbinding twice throws too.
 */
package com.landevex.app.ui.activity.live;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveProcessController$PwdTipsDialog$$ViewBinder<T extends LiveProcessController.PwdTipsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveProcessController.PwdTipsDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvLockPsw = finder.findRequiredViewAsType(source, R.id.tv_lock_psw, "field 'tvLockPsw'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvLockPsw = null;

      this.target = null;
    }
  }
}
