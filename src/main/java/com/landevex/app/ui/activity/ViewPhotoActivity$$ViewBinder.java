/*
 * Binds the photo viewer's views to the activity's fields. The constructor first lets the base
 * binder bind its own views, then looks up each required view by id and stores it in the activity,
 * and routes debounced clicks on the delete view to onDeleteClick. unbind runs the base unbind
 * first, then nulls those fields and removes the click listener.
 */
package com.landevex.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ViewPhotoActivity$$ViewBinder<T extends ViewPhotoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ViewPhotoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the delete view separately from the activity field so unbind can still detach its
     * click listener after clearing that field.
     */
    private View viewView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mMediaThumb = finder.findRequiredViewAsType(source, R.id.media_thumb, "field 'mMediaThumb'", ImageView.class);
      target.mDownloadingPb = finder.findRequiredView(source, R.id.downloading_pb, "field 'mDownloadingPb'");
      // One lookup serves both the mDeleteView field and the onDeleteClick handler, which is why
      // the description names both.
      View view = finder.findRequiredView(source, R.id.image_delete, "field 'mDeleteView' and method 'onDeleteClick'");
      target.mDeleteView = view;
      viewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDeleteClick(); 
        }
      }); 
      target.mCounterIndicator = finder.findRequiredViewAsType(source, R.id.counter_indicator, "field 'mCounterIndicator'", TextView.class);
      target.mFlagLockView = finder.findRequiredView(source, R.id.flag_lock, "field 'mFlagLockView'");
    }

    @Override
    public void unbind() {
      // Read into a local before the base unbind runs, so the fields below are still cleared
      // through this reference.
      T target = this.target;

      super.unbind();

      target.mViewPager = null;
      target.mMediaThumb = null;
      target.mDownloadingPb = null;
      target.mDeleteView = null;
      target.mCounterIndicator = null;
      target.mFlagLockView = null;

      viewView.setOnClickListener(null);
      viewView = null;
    }
  }
}
