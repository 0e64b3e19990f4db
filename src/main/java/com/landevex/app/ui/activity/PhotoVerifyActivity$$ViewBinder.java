/*
 * Extends the base toolbar binder for PhotoVerifyActivity. The superclass constructor binds the
 * inherited views first. This binder then stores the image view and its container, and routes
 * debounced clicks on the take-photo and submit views to takePhoto and submit. unbind reverses
 * both layers: first the base class's, then its own fields and listeners.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.landevex.app.ui.view.custom.WebImageView;

public class PhotoVerifyActivity$$ViewBinder<T extends PhotoVerifyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Adds two clickable views to the base unbinder's state; only their listeners need undoing,
   * since they are not activity fields.
   */
  protected static class InnerUnbinder<T extends PhotoVerifyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View viewTakePhoto;

    private View viewSubmitPhoto;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Runs first, so the inherited views are bound before the ones below.
      super(target, finder, source);

      View view;
      target.imageViewMine = finder.findRequiredViewAsType(source, R.id.iv_mine, "field 'imageViewMine'", WebImageView.class);
      target.viewGroupMine = finder.findRequiredViewAsType(source, R.id.rl_mine, "field 'viewGroupMine'", ViewGroup.class);
      view = finder.findRequiredView(source, R.id.rl_take_photo, "method 'takePhoto'");
      viewTakePhoto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.takePhoto();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_submit_photo, "method 'submit'");
      viewSubmitPhoto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind runs, so the clearing below does not
      // depend on this.target after the base class is done.
      T target = this.target;
      super.unbind();

      target.imageViewMine = null;
      target.viewGroupMine = null;

      // Detaches the listeners so these views no longer reference the activity through their
      // anonymous listeners.
      viewTakePhoto.setOnClickListener(null);
      viewTakePhoto = null;
      viewSubmitPhoto.setOnClickListener(null);
      viewSubmitPhoto = null;
    }
  }
}
