/*
 * Connects the settings screen's layout to SystemSettingActivity. bind builds an InnerUnbinder
 * whose constructor first lets the parent binder run, then looks up three typed views into the
 * activity's fields and twenty-four clickable views. Each clickable view gets a debounced listener
 * that calls one package-private activity method. The unbinder keeps those clickable views so that
 * unbind can later remove every listener and clear the activity fields. Every id here must exist
 * in the inflated layout, because each lookup is a required one.
 */
package com.landevex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The type bound lets this binder serve subclasses of the activity too. Extending the base
 * activity's binder means the parent's views are bound as well, through the super calls in the
 * constructor and in unbind.
 */
public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen inside the InnerUnbinder constructor, so the target
    // is fully bound when this returns. The caller must keep the returned Unbinder to release the
    // views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the references that unbind needs: the target, held by the parent class, and every view
   * that received a click listener.
   */
  protected static class InnerUnbinder<T extends SystemSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can detach the listener; the activity gets no field for any of these
     * twenty-four click targets.
     */
    private View testLiveView;
    private View testLocationView;
    private View postChannelImageView;
    private View testUploadVideoView;
    private View testUploadPhotoView;
    private View gotoRegisterInputUserInfoView;
    private View gotoUserPageView;
    private View gotoSuperVipView;
    private View gotoChatView;
    private View testCrashView;
    private View testSearchUserView;
    private View testViewMyUidView;
    private View testPickupPhotoView;
    private View testPickupVideoView;
    private View testInstallInviteView;
    private View testFinishRegisterView;
    private View testHiView;
    private View testCropPhotoView;
    private View testSuperVipView;
    private View testGetRandomMessageView;
    private View testBuySingleVipOrderView;
    private View testBuySuperVipOrderView;
    private View testShowBuyVipSuccessView;
    private View testLevelView;

    /**
     * Must run after the activity's content view is set. Each findRequiredView and
     * findRequiredViewAsType fails with an exception naming the quoted field or method when the id
     * is absent from source.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // The AsType lookups also fail if the found view is not the requested class. The layout must
      // therefore use a SwitchButton for both switch ids and a TextView for video_progress.
      target.sbtnApi = finder.findRequiredViewAsType(source, R.id.sbtn_api, "field 'sbtnApi'", SwitchButton.class);
      target.sbtnTimeLimit = finder.findRequiredViewAsType(source, R.id.sbtn_time_limit, "field 'sbtnTimeLimit'", SwitchButton.class);
      target.mVideoProgressView = finder.findRequiredViewAsType(source, R.id.video_progress, "field 'mVideoProgressView'", TextView.class);
      testLiveView = finder.findRequiredView(source, R.id.test_live, "method 'testLive'");
      // DebouncingOnClickListener swallows a click that arrives before the previous one is
      // released on the next main-loop pass. That guard is shared by all such listeners, so two
      // quick taps on different buttons here fire only the first handler.
      testLiveView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testLive();
        }
      });
      testLocationView = finder.findRequiredView(source, R.id.test_location, "method 'testLocation'");
      testLocationView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testLocation();
        }
      });
      // The id name and the method name differ here, as they also do for test_photo_crop,
      // test_random_message and test_buy_vip_success below. Each pairing follows the @OnClick id
      // on the activity method, so renaming one side alone breaks the link.
      postChannelImageView = finder.findRequiredView(source, R.id.test_add_channel_image, "method 'postChannelImage'");
      postChannelImageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.postChannelImage();
        }
      });
      testUploadVideoView = finder.findRequiredView(source, R.id.test_upload_video, "method 'testUploadVideo'");
      testUploadVideoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testUploadVideo();
        }
      });
      testUploadPhotoView = finder.findRequiredView(source, R.id.test_upload_photo, "method 'testUploadPhoto'");
      testUploadPhotoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testUploadPhoto();
        }
      });
      gotoRegisterInputUserInfoView = finder.findRequiredView(source, R.id.test_goto_register_user_info, "method 'gotoRegisterInputUserInfo'");
      gotoRegisterInputUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoRegisterInputUserInfo();
        }
      });
      gotoUserPageView = finder.findRequiredView(source, R.id.test_goto_user_page, "method 'gotoUserPage'");
      gotoUserPageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoUserPage();
        }
      });
      gotoSuperVipView = finder.findRequiredView(source, R.id.test_goto_super_vip, "method 'gotoSuperVip'");
      gotoSuperVipView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoSuperVip();
        }
      });
      gotoChatView = finder.findRequiredView(source, R.id.test_chat, "method 'gotoChat'");
      gotoChatView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.gotoChat();
        }
      });
      // The handler calls the target method directly, so an exception it throws, as testCrash
      // does, propagates out of the click dispatch on the main thread.
      testCrashView = finder.findRequiredView(source, R.id.test_crash, "method 'testCrash'");
      testCrashView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testCrash();
        }
      });
      testSearchUserView = finder.findRequiredView(source, R.id.test_search_user, "method 'testSearchUser'");
      testSearchUserView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testSearchUser();
        }
      });
      testViewMyUidView = finder.findRequiredView(source, R.id.test_view_my_uid, "method 'testViewMyUid'");
      testViewMyUidView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testViewMyUid();
        }
      });
      testPickupPhotoView = finder.findRequiredView(source, R.id.test_media_pickup_photo, "method 'testPickupPhoto'");
      testPickupPhotoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testPickupPhoto();
        }
      });
      testPickupVideoView = finder.findRequiredView(source, R.id.test_media_pickup_video, "method 'testPickupVideo'");
      testPickupVideoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testPickupVideo();
        }
      });
      testInstallInviteView = finder.findRequiredView(source, R.id.test_install_invite, "method 'testInstallInvite'");
      testInstallInviteView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testInstallInvite();
        }
      });
      testFinishRegisterView = finder.findRequiredView(source, R.id.test_finish_register, "method 'testFinishRegister'");
      testFinishRegisterView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testFinishRegister();
        }
      });
      testHiView = finder.findRequiredView(source, R.id.test_hi, "method 'testHi'");
      testHiView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testHi();
        }
      });
      // test_photo_crop leads to testCropPhoto, which in the activity makes the same navigator
      // call as the two photo pickup buttons.
      testCropPhotoView = finder.findRequiredView(source, R.id.test_photo_crop, "method 'testCropPhoto'");
      testCropPhotoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testCropPhoto();
        }
      });
      testSuperVipView = finder.findRequiredView(source, R.id.test_super_vip, "method 'testSuperVip'");
      testSuperVipView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testSuperVip();
        }
      });
      testGetRandomMessageView = finder.findRequiredView(source, R.id.test_random_message, "method 'testGetRandomMessage'");
      testGetRandomMessageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testGetRandomMessage();
        }
      });
      testBuySingleVipOrderView = finder.findRequiredView(source, R.id.test_order_single_vip, "method 'testBuySingleVipOrder'");
      testBuySingleVipOrderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testBuySingleVipOrder();
        }
      });
      testBuySuperVipOrderView = finder.findRequiredView(source, R.id.test_order_super_vip, "method 'testBuySuperVipOrder'");
      testBuySuperVipOrderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testBuySuperVipOrder();
        }
      });
      testShowBuyVipSuccessView = finder.findRequiredView(source, R.id.test_buy_vip_success, "method 'testShowBuyVipSuccess'");
      testShowBuyVipSuccessView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testShowBuyVipSuccess();
        }
      });
      testLevelView = finder.findRequiredView(source, R.id.test_level, "method 'testLevel'");
      testLevelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.testLevel();
        }
      });
    }

    /**
     * Must be called at most once: every listener field is dereferenced without a null check, so a
     * second call throws NullPointerException.
     */
    @Override
    public void unbind() {
      // The target is copied before super.unbind so the clearing below still reaches the activity,
      // whatever the parent does with its own target field.
      T target = this.target;

      super.unbind();

      // After these assignments the activity's annotated fields are null, so any later use of
      // them, for example in onResume, throws.
      target.sbtnApi = null;
      target.sbtnTimeLimit = null;
      target.mVideoProgressView = null;

      // Each listener is an anonymous class that holds the target. Removing it before dropping the
      // view stops the view from keeping the activity reachable.
      testLiveView.setOnClickListener(null);
      testLiveView = null;
      testLocationView.setOnClickListener(null);
      testLocationView = null;
      postChannelImageView.setOnClickListener(null);
      postChannelImageView = null;
      testUploadVideoView.setOnClickListener(null);
      testUploadVideoView = null;
      testUploadPhotoView.setOnClickListener(null);
      testUploadPhotoView = null;
      gotoRegisterInputUserInfoView.setOnClickListener(null);
      gotoRegisterInputUserInfoView = null;
      gotoUserPageView.setOnClickListener(null);
      gotoUserPageView = null;
      gotoSuperVipView.setOnClickListener(null);
      gotoSuperVipView = null;
      gotoChatView.setOnClickListener(null);
      gotoChatView = null;
      testCrashView.setOnClickListener(null);
      testCrashView = null;
      testSearchUserView.setOnClickListener(null);
      testSearchUserView = null;
      testViewMyUidView.setOnClickListener(null);
      testViewMyUidView = null;
      testPickupPhotoView.setOnClickListener(null);
      testPickupPhotoView = null;
      testPickupVideoView.setOnClickListener(null);
      testPickupVideoView = null;
      testInstallInviteView.setOnClickListener(null);
      testInstallInviteView = null;
      testFinishRegisterView.setOnClickListener(null);
      testFinishRegisterView = null;
      testHiView.setOnClickListener(null);
      testHiView = null;
      testCropPhotoView.setOnClickListener(null);
      testCropPhotoView = null;
      testSuperVipView.setOnClickListener(null);
      testSuperVipView = null;
      testGetRandomMessageView.setOnClickListener(null);
      testGetRandomMessageView = null;
      testBuySingleVipOrderView.setOnClickListener(null);
      testBuySingleVipOrderView = null;
      testBuySuperVipOrderView.setOnClickListener(null);
      testBuySuperVipOrderView = null;
      testShowBuyVipSuccessView.setOnClickListener(null);
      testShowBuyVipSuccessView = null;
      // The last pair mirrors the last binding in the constructor. Adding a new click binding
      // needs a field, a constructor lookup and a matching pair here.
      testLevelView.setOnClickListener(null);
      testLevelView = null;
    }
  }
}
