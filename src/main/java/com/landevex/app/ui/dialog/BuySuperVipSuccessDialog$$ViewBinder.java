/*
 * Binds the icon and description views of a BuySuperVipSuccessDialog to its fields and nulls them
 * again on unbind.
 */
package com.landevex.app.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class BuySuperVipSuccessDialog$$ViewBinder <T extends BuySuperVipSuccessDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BuySuperVipSuccessDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups throw when the layout lacks the id, so the dialog's layout must contain
      // both views.
      target.mVipIconView = finder.findRequiredViewAsType(source, R.id.vip_big_icon, "field 'mVipIconView'", ImageView.class);
      target.mVipDescView = finder.findRequiredViewAsType(source, R.id.desc, "field 'mVipDescView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is cleared at the end, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the dialog from holding the views.
      target.mVipIconView = null;
      target.mVipDescView = null;
      this.target = null;
    }
  }
}
