/*
 * Binds the profile activity's views and click handlers and later releases them. The inherited
 * binding runs first, then each view is looked up by id and either stored in the activity field of
 * the same name or wired to one of its click methods. Every view that gets a click handler is also
 * kept in one of this class's own fields. unbind() uses those fields to detach the handlers. The
 * constructor must run before the activity touches its bound fields, and unbind() undoes the
 * binding in reverse.
 */
package com.landevex.app.ui.activity.user;

import android.view.View;
import android.widget.Button;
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

/**
 * Returns a fresh unbinder per call; all lookups happen eagerly in its constructor, so a missing
 * view fails at bind time rather than on first use.
 */
public class UserPageOldActivity$$ViewBinder<T extends UserPageOldActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserPageOldActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These six fields hold the only references to the clickable views, so unbind() can remove
     * their listeners; the three views bound only to methods have no activity field at all.
     */
    private View view2131689887;

    private View view2131689897;

    private View view2131689873;

    private View view2131689874;

    private View view2131689882;

    private View view2131689883;

    /**
     * The description strings name the field and method so that a failed lookup reports which
     * binding was missing.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CircularWebImageView.class);
      // The background image needs both a typed field and a click method, so it is looked up once
      // as a plain View, then cast for the field and reused for the listener.
      view = finder.findRequiredView(source, R.id.user_background_img, "field 'mUserBackgroundImgView' and method 'onClickUserBackgroundImg'");
      target.mUserBackgroundImgView = (WebImageView) finder.castView(view, R.id.user_background_img, "field 'mUserBackgroundImgView'");
      view2131689887 = view;
      // The debouncing listener suppresses rapid repeat taps before forwarding to the activity
      // method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUserBackgroundImg();
        }
      });
      target.mNickNameView = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNickNameView'", TextView.class);
      target.tvSexAge = finder.findRequiredViewAsType(source, R.id.tv_sexage, "field 'tvSexAge'", TextView.class);
      target.mVipTypeView = finder.findRequiredViewAsType(source, R.id.vip_type, "field 'mVipTypeView'", ImageView.class);
      target.mBottomActionView = finder.findRequiredView(source, R.id.bottom_action, "field 'mBottomActionView'");
      // mCallView is declared as a plain View, so no cast is needed, unlike the buttons and image
      // views.
      view = finder.findRequiredView(source, R.id.call, "field 'mCallView' and method 'onClickCall'");
      target.mCallView = view;
      view2131689897 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCall();
        }
      });
      target.mUnReadCountView = finder.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnReadCountView'", TextView.class);
      target.mUploadUserCoverProgressView = finder.findRequiredView(source, R.id.upload_user_cover_progress, "field 'mUploadUserCoverProgressView'");
      target.mVideoStoryView = finder.findRequiredViewAsType(source, R.id.video_story, "field 'mVideoStoryView'", UserPageStoryView.class);
      target.mPhotoStoryView = finder.findRequiredViewAsType(source, R.id.photo_story, "field 'mPhotoStoryView'", UserPageStoryView.class);
      target.mOnlineStatusView = finder.findRequiredViewAsType(source, R.id.online_status, "field 'mOnlineStatusView'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClickFollow'");
      target.btnFollow = (Button) finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
      view2131689873 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_single_vip, "field 'btnSingleVip' and method 'onClickGuardVip'");
      target.btnSingleVip = (Button) finder.castView(view, R.id.btn_single_vip, "field 'btnSingleVip'");
      view2131689874 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickGuardVip();
        }
      });
      target.ivTipsFreeCall = finder.findRequiredViewAsType(source, R.id.iv_tips_free_call, "field 'ivTipsFreeCall'", ImageView.class);
      // The video and voice chat buttons are bound only to methods, so the activity keeps no field
      // for them.
      view = finder.findRequiredView(source, R.id.btn_video_chat, "method 'doVideoChat'");
      view2131689882 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doVideoChat();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_voice_chat, "method 'doVoiceChat'");
      view2131689883 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doVoiceChat();
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target before super.unbind() runs, so the clearing below does not depend on the
      // inherited reference after the base class is done.
      T target = this.target;

      super.unbind();

      // Nulling the fields makes any later use by the activity fail fast instead of touching stale
      // views.
      target.mAvatarView = null;
      target.mUserBackgroundImgView = null;
      target.mNickNameView = null;
      target.tvSexAge = null;
      target.mVipTypeView = null;
      target.mBottomActionView = null;
      target.mCallView = null;
      target.mUnReadCountView = null;
      target.mUploadUserCoverProgressView = null;
      target.mVideoStoryView = null;
      target.mPhotoStoryView = null;
      target.mOnlineStatusView = null;
      target.btnFollow = null;
      target.btnSingleVip = null;
      target.ivTipsFreeCall = null;

      // Removing the listeners drops the anonymous handlers, each of which holds the activity.
      // unbind() is single-use: a second call would dereference these already-nulled fields.
      view2131689887.setOnClickListener(null);
      view2131689887 = null;
      view2131689897.setOnClickListener(null);
      view2131689897 = null;
      view2131689873.setOnClickListener(null);
      view2131689873 = null;
      view2131689874.setOnClickListener(null);
      view2131689874 = null;
      view2131689882.setOnClickListener(null);
      view2131689882 = null;
      view2131689883.setOnClickListener(null);
      view2131689883 = null;
    }
  }
}
