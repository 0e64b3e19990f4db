/*
 * Binds the about screen's views and clicks after the base binder has bound its own. The
 * constructor asks the finder for four views in the source. It stores the build version label and
 * debug view in the target's fields and puts debouncing click listeners on three views that call
 * the target's debug, update and onDebug methods. It keeps those three views in its own fields so
 * unbind can remove their listeners and drop every reference it created.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View debugView;

    private View updateView;

    private View mainContentView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mViewBuildVersion = finder.findRequiredViewAsType(source, R.id.build_version, "field 'mViewBuildVersion'", TextView.class);
      // The debug view is both a field of the target and a click source, so it is stored in both
      // places.
      view = finder.findRequiredView(source, R.id.debug, "field 'mDebugView' and method 'debug'");
      target.mDebugView = view;
      debugView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.debug();
        }
      });
      view = finder.findRequiredView(source, R.id.update_btn, "method 'update'");
      updateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.update();
        }
      });
      // The main content view's click handler receives the clicked view, which onDebug uses to
      // keep its tap count.
      view = finder.findRequiredView(source, R.id.main_content, "method 'onDebug'");
      mainContentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onDebug(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local first so the same reference can still be cleared after
      // super.unbind runs.
      T target = this.target;

      super.unbind();

      target.mViewBuildVersion = null;
      target.mDebugView = null;

      // Removing the listener releases the anonymous listener, which holds a reference to the
      // target.
      debugView.setOnClickListener(null);
      debugView = null;

      updateView.setOnClickListener(null);
      updateView = null;

      mainContentView.setOnClickListener(null);
      mainContentView = null;
    }
  }
}
