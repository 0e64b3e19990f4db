/*
 * Binds WebPageActivity's content WebView after the base binder's views, and on unbind clears that
 * field after the base unbind has run.
 */
package com.landevex.app.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class WebPageActivity$$ViewBinder<T extends WebPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mWebView = finder.findRequiredViewAsType(source, R.id.content_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
      // Kept in a local so the field is cleared after the base unbind runs.
      T target = this.target;

      super.unbind();

      target.mWebView = null;
    }
  }
}
