/*
 * Binds the views of a UserPageActivity layout to the activity's fields and wires four clicks to
 * its handler methods, using Butterknife's Finder. bind creates an InnerUnbinder, whose
 * constructor first lets the base class bind its own views. It then looks up each view by id,
 * casts it where a typed field needs it, assigns it, and attaches a debouncing click listener for
 * the four clickable views. unbind reverses this by clearing the same fields and detaching those
 * listeners, so it must only follow a completed constructor.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.UserPageStoryView;
import com.landevex.app.ui.view.custom.WebImageView;

public class UserPageActivity$$ViewBinder<T extends UserPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * All the work happens in the InnerUnbinder constructor, and the returned object is what later
   * clears the bindings.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Extends the base unbinder so that the toolbar bindings are made and released together with
   * this page's bindings.
   */
  protected static class InnerUnbinder<T extends UserPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the four views that got click listeners, so unbind can detach the listeners after the
     * target's fields are cleared.
     */
    private View view2131689813;
    private View view2131689810;
    private View view2131689809;
    private View view2131689806;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredViewAsType fails with an exception if the id is missing or the view has the
      // wrong type, and the quoted description appears in that error message.
      target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CircularWebImageView.class);
      // The lookup is split from the cast here because the same view feeds both a typed field and
      // a click listener.
      view = finder.findRequiredView(source, R.id.user_background_img, "field 'mUserBackgroundImgView' and method 'onClickUserBackgroundImg'");
      target.mUserBackgroundImgView = (WebImageView) finder.castView(view, R.id.user_background_img, "field 'mUserBackgroundImgView'");
      view2131689813 = view;
      // Each listener calls the activity method directly, and the debouncing base drops rapid
      // repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickUserBackgroundImg();
        }
      });
      target.mNickNameView = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNickNameView'", TextView.class);
      target.mSexView = finder.findRequiredViewAsType(source, R.id.sex, "field 'mSexView'", ImageView.class);
      target.mSignView = finder.findRequiredViewAsType(source, R.id.sign, "field 'mSignView'", TextView.class);
      target.mCityView = finder.findRequiredViewAsType(source, R.id.city, "field 'mCityView'", TextView.class);
      target.mAgeView = finder.findRequiredViewAsType(source, R.id.age, "field 'mAgeView'", TextView.class);
      // These fields are typed as plain View, so no cast is needed.
      target.mAgeIconView = finder.findRequiredView(source, R.id.age_icon, "field 'mAgeIconView'");
      target.mCityIconView = finder.findRequiredView(source, R.id.city_icon, "field 'mCityIconView'");
      target.mBottomActionView = finder.findRequiredView(source, R.id.bottom_action, "field 'mBottomActionView'");
      target.mFollowTextView = finder.findRequiredViewAsType(source, R.id.follow_text, "field 'mFollowTextView'", TextView.class);
      target.mVipTypeView = finder.findRequiredViewAsType(source, R.id.vip_type, "field 'mVipTypeView'", ImageView.class);
      view = finder.findRequiredView(source, R.id.call, "field 'mCallView' and method 'onClickCall'");
      target.mCallView = view;
      view2131689810 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCall();
        }
      });
      view = finder.findRequiredView(source, R.id.single_vip, "field 'mSingleVipView' and method 'onClickGuardVip'");
      target.mSingleVipView = view;
      view2131689809 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickGuardVip();
        }
      });
      target.mUploadUserCoverProgressView = finder.findRequiredView(source, R.id.upload_user_cover_progress, "field 'mUploadUserCoverProgressView'");
      target.mVideoStoryView = finder.findRequiredViewAsType(source, R.id.video_story, "field 'mVideoStoryView'", UserPageStoryView.class);
      target.mPhotoStoryView = finder.findRequiredViewAsType(source, R.id.photo_story, "field 'mPhotoStoryView'", UserPageStoryView.class);
      target.mOnlineStatusView = finder.findRequiredViewAsType(source, R.id.online_status, "field 'mOnlineStatusView'", TextView.class);
      target.mUnReadCountView = finder.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnReadCountView'", TextView.class);
      target.mFollowIconView = finder.findRequiredViewAsType(source, R.id.follow_icon, "field 'mFollowIconView'", ImageView.class);
      // The follow view is not stored on the activity, only in the field below, because it exists
      // here just to carry the click listener.
      view = finder.findRequiredView(source, R.id.follow, "method 'onClickFollow'");
      view2131689806 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickFollow();
        }
      });
    }

    @Override public void unbind() {
      // The target is read into a local before super.unbind(), so it stays usable for the nulling
      // below whatever the base does with the shared field.
      UserPageActivity target = (UserPageActivity) this.target;
      super.unbind();

      target.mAvatarView = null;
      target.mUserBackgroundImgView = null;
      target.mNickNameView = null;
      target.mSexView = null;
      target.mSignView = null;
      target.mCityView = null;
      target.mAgeView = null;
      target.mAgeIconView = null;
      target.mCityIconView = null;
      target.mBottomActionView = null;
      target.mFollowTextView = null;
      target.mVipTypeView = null;
      target.mCallView = null;
      target.mSingleVipView = null;
      target.mUploadUserCoverProgressView = null;
      target.mVideoStoryView = null;
      target.mPhotoStoryView = null;
      target.mOnlineStatusView = null;
      target.mUnReadCountView = null;
      target.mFollowIconView = null;

      // Detaching the listeners stops the anonymous listeners, which capture the target, from
      // calling into the activity after unbind.
      view2131689813.setOnClickListener(null);
      view2131689813 = null;
      view2131689810.setOnClickListener(null);
      view2131689810 = null;
      view2131689809.setOnClickListener(null);
      view2131689809 = null;
      view2131689806.setOnClickListener(null);
      view2131689806 = null;
    }
  }
}
