/*
 * Binds VideoPlayActivity's video container, video view, media controller and delete icon by
 * resource id, and routes debounced clicks on the delete icon to doDelete. The InnerUnbinder fills
 * these fields in its constructor. When unbind is called once, it nulls them, removes the click
 * listener and drops its target.
 */
package com.landevex.app.ui.activity;

import android.widget.ImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.landevex.app.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoPlayActivity> implements Unbinder {
    protected T target;
    /**
     * Kept separately so unbind can detach the delete listener, which holds a reference to the
     * activity, after the ivDelete field is already cleared.
     */
    private View ivDeleteView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      target.layoutVideoContainer = finder.findRequiredViewAsType(source, R.id.layout_video_container,
          "field 'layoutVideoContainer'", FrameLayout.class);
      target.uvvVideo = finder.findRequiredViewAsType(source, R.id.uvv_video,
          "field 'uvvVideo'", UniversalVideoView.class);
      target.umcVideo = finder.findRequiredViewAsType(source, R.id.umc_video,
          "field 'umcVideo'", UniversalMediaController.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'doDelete'");
      target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
      ivDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doDelete();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.layoutVideoContainer = null;
      target.uvvVideo = null;
      target.umcVideo = null;
      target.ivDelete = null;

      ivDeleteView.setOnClickListener(null);
      ivDeleteView = null;

      this.target = null;
    }
  }
}
