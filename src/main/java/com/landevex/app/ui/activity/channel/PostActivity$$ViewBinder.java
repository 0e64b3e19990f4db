/*
 * ButterKnife binder for PostActivity that wires the activity's post-form views and three click
 * handlers after the base toolbar binder has done its own binding. bind creates an InnerUnbinder
 * whose constructor looks up each required view by id, assigns it to the matching activity field
 * and attaches debouncing click listeners. The returned unbinder must later be unbound so that the
 * fields are cleared and the listeners are detached. The constructor and unbind must be kept in
 * step: every view assigned in one is nulled in the other.
 */
package com.landevex.app.ui.activity.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.github.siyamed.shapeimageview.RoundedImageView;

@SuppressWarnings("unchecked")
public class PostActivity$$ViewBinder<T extends PostActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * Holds the clickable views so that unbind can detach their listeners after the activity's own
   * fields have been nulled.
   */
  protected static class InnerUnbinder<T extends PostActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the image view that has a click listener attached; it is released in unbind.
     */
    private View view2131689626;

    /**
     * Keeps the check group view so that its listener can be removed in unbind.
     */
    private View view2131689732;

    /**
     * Keeps the anonymous group view so that its listener can be removed in unbind.
     */
    private View view2131689734;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Runs the base binder first so that the inherited toolbar views are bound before this
      // form's views.
      super(target, finder, source);

      View view;
      // findRequiredViewAsType fails at bind time if the id is missing from the layout or has a
      // different type, so every id listed here must exist in the activity's content view.
      target.tvPublish = finder.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
      // Found as a plain View first, because the same view is needed both for the field cast and
      // for the listener and unbind bookkeeping.
      view = finder.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onClickImageView'");
      target.mImageView = (RoundedImageView) finder.castView(view, R.id.image, "field 'mImageView'");
      view2131689626 = view;
      // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so
      // a quick double tap calls onClickImageView once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickImageView();
        }
      });
      target.mImageFlagView = finder.findRequiredViewAsType(source, R.id.image_flag, "field 'mImageFlagView'", ImageView.class);
      target.spPrice = finder.findRequiredViewAsType(source, R.id.sp_price, "field 'spPrice'", Spinner.class);
      target.tvPriceTip = finder.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
      target.vgTaskInfo = finder.findRequiredViewAsType(source, R.id.vg_task_info, "field 'vgTaskInfo'", ViewGroup.class);
      target.tvTaskTitle = finder.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
      target.tvTaskDesc = finder.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
      // Same pattern as the image view: the check group is bound to a field, kept for unbind and
      // wired to onClickCheck.
      view = finder.findRequiredView(source, R.id.vg_check, "field 'vgCheck' and method 'onClickCheck'");
      target.vgCheck = (ViewGroup) finder.castView(view, R.id.vg_check, "field 'vgCheck'");
      view2131689732 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCheck();
        }
      });
      target.ivCheckFlag = finder.findRequiredViewAsType(source, R.id.iv_check_flag, "field 'ivCheckFlag'", ImageView.class);
      // The anonymous group follows the same pattern and is wired to onClickAnonymous.
      view = finder.findRequiredView(source, R.id.vg_anonymous, "field 'vgAnonymous' and method 'onClickAnonymous'");
      target.vgAnonymous = (ViewGroup) finder.castView(view, R.id.vg_anonymous, "field 'vgAnonymous'");
      view2131689734 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAnonymous();
        }
      });
      target.ivAnonymousFlag = finder.findRequiredViewAsType(source, R.id.iv_anonymous_flag, "field 'ivAnonymousFlag'", ImageView.class);
      target.vgRoomList = finder.findRequiredViewAsType(source, R.id.vg_room_list, "field 'vgRoomList'", ViewGroup.class);
      target.gvRoomList = finder.findRequiredViewAsType(source, R.id.gv_room_list, "field 'gvRoomList'", GridView.class);
    }

    @Override
    public void unbind() {
      // Copies the target first because the base unbind may clear the stored reference before the
      // fields below are nulled.
      T target = this.target;

      super.unbind();

      target.tvPublish = null;
      target.etContent = null;
      target.mImageView = null;
      target.mImageFlagView = null;
      target.spPrice = null;
      target.tvPriceTip = null;
      target.vgTaskInfo = null;
      target.tvTaskTitle = null;
      target.tvTaskDesc = null;
      target.vgCheck = null;
      target.ivCheckFlag = null;
      target.vgAnonymous = null;
      target.ivAnonymousFlag = null;
      target.vgRoomList = null;
      target.gvRoomList = null;

      // Removes the listeners so that the views no longer hold the anonymous classes that capture
      // the activity, then drops the references.
      view2131689626.setOnClickListener(null);
      view2131689626 = null;
      view2131689732.setOnClickListener(null);
      view2131689732 = null;
      view2131689734.setOnClickListener(null);
      view2131689734 = null;
    }
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }
}
