/*
 * Attaches an AddPostView to its inflated layout. The inner unbinder's constructor finds the post
 * container and stores it on the target. It also gives the photo and video buttons debounced click
 * listeners that call the target's handlers. It keeps its own references to those two buttons so
 * that unbind can detach their listeners.
 */
package com.landevex.app.ui.view.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;

public class AddPostView$$ViewBinder<T extends AddPostView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddPostView> implements Unbinder {
    protected T target;

    private View addPhotoView;

    private View addVideoView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, so a layout lacking one of these ids fails here, and the quoted
      // text names the field or method in the error.
      view = finder.findRequiredView(source, R.id.post_container, "field 'mPostContainerView'");
      target.mPostContainerView = view;
      view = finder.findRequiredView(source, R.id.add_photo, "method 'onClickAddPhoto'");
      addPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddPhoto();
        }
      });
      view = finder.findRequiredView(source, R.id.add_video, "method 'onClickAddVideo'");
      addVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddVideo();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPostContainerView = null;

      addPhotoView.setOnClickListener(null);
      addPhotoView = null;
      addVideoView.setOnClickListener(null);
      addVideoView = null;

      this.target = null;
    }
  }
}
