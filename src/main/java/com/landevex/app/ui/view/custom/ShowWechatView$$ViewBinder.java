/*
 * Binds ShowWechatView's message text, two icons and loading view, and wires the container's click
 * to onClickContainerView. The InnerUnbinder does the lookups and attaches the listener in its
 * constructor. It keeps the container so unbind can detach that listener and null every bound
 * field.
 */
package com.landevex.app.ui.view.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class ShowWechatView$$ViewBinder<T extends ShowWechatView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShowWechatView> implements Unbinder {
    protected T target;

    private View showWechatContainerView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPayMsg = finder.findRequiredViewAsType(source, R.id.pay_msg, "field 'mViewPayMsg'", TextView.class);
      target.mViewWechatIcon = finder.findRequiredViewAsType(source, R.id.wechat, "field 'mViewWechatIcon'", ImageView.class);
      target.mViewWechatState = finder.findRequiredViewAsType(source, R.id.wechat_state, "field 'mViewWechatState'", ImageView.class);
      target.mLoadingView = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
      // The quoted text names the handler method, so a missing container id fails with that name
      // in the error.
      View view = finder.findRequiredView(source, R.id.show_wechat_container, "method 'onClickContainerView'");
      showWechatContainerView = view;
      // The binding library's debouncing listener wraps the click and forwards it to the target's
      // handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickContainerView(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because target was cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPayMsg = null;
      target.mViewWechatIcon = null;
      target.mViewWechatState = null;
      target.mLoadingView = null;

      // Removing the listener stops a later click from calling back into an unbound target.
      showWechatContainerView.setOnClickListener(null);
      showWechatContainerView = null;

      this.target = null;
    }
  }
}
