/*
 * Butter Knife binding for PosterCreateActivity that runs after the base binder: it stores the
 * poster container in the activity's field and makes the next button call createPoster, and unbind
 * undoes both after the base unbind.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Binds the poster container and wires the next button to createPoster.
 */
public class PosterCreateActivity$$ViewBinder<T extends PosterCreateActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PosterCreateActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PosterCreateActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View createPosterView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // A required view: binding fails with an error naming the field when the layout has no
      // fl_poster.
      target.flPoster = finder.findRequiredViewAsType(source, R.id.fl_poster, "field 'flPoster'", FrameLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_next, "method 'createPoster'");
      createPosterView = view;
      // DebouncingOnClickListener ignores a second click delivered before the main thread has
      // finished with the first.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.createPoster();
        }
      });
    }

    @Override
    public void unbind() {
      // Kept in a local so the field can still be cleared once super.unbind() has run.
      T target = this.target;

      super.unbind();

      target.flPoster = null;

      // Dropping the listener releases its reference to the activity.
      createPosterView.setOnClickListener(null);
      createPosterView = null;
    }
  }
}
