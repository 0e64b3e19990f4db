/*
 * Wires the sign-in dialog's layout: a debounced tap on tv_sign calls doSign, and a tap on vg_main
 * calls hide. The unbinder holds both views until unbind detaches their listeners. Calling unbind
 * twice throws IllegalStateException.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveCpActController$CpSignInDialog$$ViewBinder<T extends LiveCpActController.CpSignInDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveCpActController.CpSignInDialog> implements Unbinder {
    protected T target;

    private View tvSign;

    private View vgMain;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each view is looked up, stored for unbind and then given its listener. The same local
      // variable is reused for the second lookup.
      view = finder.findRequiredView(source, R.id.tv_sign, "method 'doSign'");
      tvSign = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSign();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      vgMain = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Listeners are removed in the same order the views were bound.
      tvSign.setOnClickListener(null);
      tvSign = null;
      vgMain.setOnClickListener(null);
      vgMain = null;

      this.target = null;
    }
  }
}
