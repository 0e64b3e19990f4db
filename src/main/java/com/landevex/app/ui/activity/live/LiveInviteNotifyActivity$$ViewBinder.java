/*
 * ButterKnife binder for LiveInviteNotifyActivity. Binding finds the refuse and accept views in
 * the source and sends their clicks, through debouncing listeners, to onClickRefuse and
 * onClickAccept on the target. unbind removes both listeners and drops the references, and a
 * second unbind throws.
 */
package com.landevex.app.ui.activity.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class LiveInviteNotifyActivity$$ViewBinder<T extends com.landevex.app.ui.activity.live.LiveInviteNotifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.landevex.app.ui.activity.live.LiveInviteNotifyActivity> implements Unbinder {
    protected T target;

    /**
     * The views are kept so that unbind can remove the listeners set on them.
     */
    private View view2131689802;

    private View view2131689803;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the handler in the error raised when the required view is
      // missing.
      view2131689802 = finder.findRequiredView(source, R.id.tv_refuse, "method 'onClickRefuse'");
      ((View) view2131689802).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickRefuse();
        }
      });
      view2131689803 = finder.findRequiredView(source, R.id.tv_accept, "method 'onClickAccept'");
      ((View) view2131689803).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickAccept();
        }
      });
    }

    @Override
    public void unbind() {
      // target is cleared at the end of unbind, so null here means the bindings were already
      // removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      view2131689802.setOnClickListener(null);
      view2131689802 = null;
      view2131689803.setOnClickListener(null);
      view2131689803 = null;

      this.target = null;
    }
  }
}
