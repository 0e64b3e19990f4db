/*
 * Runs a developer settings screen. Two switches mirror the API debug mode and the video chat
 * limit flag from ApiLogic, and each button opens another screen, shows a toast, starts a payment
 * or throws an exception. onResume syncs the switches with their listeners detached, and the
 * listeners then write user changes back. Media returned to onActivityResult is passed to
 * ChatService.upload, and a progress callback registered in onStart and removed in onStop writes
 * percentages into mVideoProgressView.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.config.ClientConfig;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.event.ApiChangedEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ApiLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.pay.PayLogic;
import com.landevex.app.logic.pay.PayLogicCallback;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.service.ChatService;
import com.landevex.app.ui.activity.common.PickupMediaActivity;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.BuySuperVipSuccessDialog;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IHomeView;
import com.landevex.app.view.impl.PrivateChatViewDefaultImpl;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * The bound fields and click methods are package-private so the binder in the same package can
 * assign and call them.
 */
public class SystemSettingActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.sbtn_api)
    SwitchButton sbtnApi;
    @BindView(R.id.sbtn_time_limit)
    SwitchButton sbtnTimeLimit;
    @BindView(R.id.video_progress)
    TextView mVideoProgressView;

    private ApiLogic mApiLogic;
    private UserLogic mUserLogic;
    private MediaPicker mMediaPicker;

    /**
     * ButterKnife.bind must follow setContentView because its lookups search the inflated layout.
     * The picker and logic objects are created once here and reused by every handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
        mMediaPicker = new MediaPicker(this);
        mApiLogic = LogicFactory.getApiLogic(this);
        mUserLogic = LogicFactory.getUserLogic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detaching the listener before setChecked keeps this sync from calling changeApiMode.
        // Without it, changeApiMode would run on resume whenever the stored mode differs from the
        // switch's last state.
        sbtnApi.setOnCheckedChangeListener(null);
        sbtnApi.setChecked(mApiLogic.isApiDebug());
        sbtnApi.setOnCheckedChangeListener(apiListener);

        sbtnTimeLimit.setOnCheckedChangeListener(null);
        final ClientConfig clientConfig = mApiLogic.getClientConfig();
        // The switch shows the inverse of applyVideoChatLimit. A flag of true leaves the switch
        // off; turning the switch on later sets the flag to false through timeLimitListener.
        sbtnTimeLimit.setChecked(!clientConfig.applyVideoChatLimit);
        sbtnTimeLimit.setOnCheckedChangeListener(timeLimitListener);
    }

    @OnClick(R.id.test_live)
    void testLive() {
        Navigator.getInstance().gotoLiveVoicePrepare(this, null);
    }

    @OnClick(R.id.test_location)
    void testLocation() {
        // The region string is fixed. onActivityResult reads the prov_name and city_name extras
        // only when the result is OK and the request code is 2.
        Navigator.getInstance().gotoLocation(this, "浙江省");
    }

    @OnClick(R.id.test_add_channel_image)
    void postChannelImage() {
        mMediaPicker.showPhotoDialog();
    }

    @OnClick(R.id.test_upload_video)
    void testUploadVideo() {
        // Makes the same call as testPickupVideo. testUploadPhoto, testPickupPhoto and
        // testCropPhoto share another call. Any file picked this way comes back through
        // onActivityResult and is uploaded there.
        Navigator.getInstance().gotoMediaPickup(this, 0, 1);
    }

    @OnClick(R.id.test_upload_photo)
    void testUploadPhoto() {
        Navigator.getInstance().gotoMediaPickup(this, 0, 0);
    }

    @OnClick(R.id.test_goto_register_user_info)
    void gotoRegisterInputUserInfo() {
        Navigator.getInstance().gotoRegisterInputUserInfo(this);
    }

    @OnClick(R.id.test_goto_user_page)
    void gotoUserPage() {
        // The user page is built from the account returned by loadLocalAccount, passing its uid,
        // avatar URL and nickname.
        Account account = mUserLogic.loadLocalAccount();
        String avatarUrl = account.getAvatarUrl();
        String nickName = account.getNickName();
        long uid = account.getUid();
        Navigator.getInstance().gotoUserPage(this, uid, avatarUrl, nickName);
    }

    @OnClick(R.id.test_goto_super_vip)
    void gotoSuperVip() {
        String channelId = "my";
        Navigator.getInstance().gotoSuperVip(this, 0, channelId);
    }

    @OnClick(R.id.test_chat)
    void gotoChat() {
        Navigator.getInstance().gotoPrivateChat(this, 0, 252104, "sampleuser", "http://avatar.app.example/sample_avatar.jpg");
    }

    @OnClick(R.id.test_crash)
    void testCrash() {
        // The NullPointerException is not caught, so it leaves the click handler and ends the
        // process unless an uncaught-exception handler intervenes.
        throw new NullPointerException("test");
    }

    @OnClick(R.id.test_search_user)
    void testSearchUser() {
        Navigator.getInstance().gotoSearch(this);
    }

    @OnClick(R.id.test_view_my_uid)
    void testViewMyUid() {
        // Concatenation turns the uid into text, so a uid of 12345 shows UID:12345.
        ToastUtils.showToast("UID:" + AuthManager.getLoginedUserUid(this));
    }

    @OnClick(R.id.test_media_pickup_photo)
    void testPickupPhoto() {
        Navigator.getInstance().gotoMediaPickup(this, 0, 0);
    }

    @OnClick(R.id.test_media_pickup_video)
    void testPickupVideo() {
        Navigator.getInstance().gotoMediaPickup(this, 0, 1);
    }

    @OnClick(R.id.test_install_invite)
    void testInstallInvite() {
        // Reads invite_channel from the private system preferences file. When the key is unset,
        // the toast shows the empty default.
        ToastUtils.showToast(getSharedPreferences("system", MODE_PRIVATE).getString("invite_channel", ""));
    }

    @OnClick(R.id.test_finish_register)
    void testFinishRegister() {
        Navigator.getInstance().gotoRegisterInputUserInfo(this);
    }

    @OnClick(R.id.test_hi)
    void testHi() {
        IHomeView iHomeView = new IHomeView() {
            @Override
            public void showChatMessageCountView(int count) {

            }

            @Override
            public void showSignInSuccessView(SignInEnitity signInEnitity) {

            }

            @Override
            public void showSayHelloResultView(List<UserInfoEntity> userInfoEntities) {

            }
        };
    }

    @OnClick(R.id.test_photo_crop)
    void testCropPhoto() {
        Navigator.getInstance().gotoMediaPickup(this, 0, 0);
    }

    @OnClick(R.id.test_super_vip)
    void testSuperVip() {
        ToastUtils.showToast("是否为会员:" + LogicFactory.getVipLogic(this).isSuperVip());
    }

    @OnClick(R.id.test_random_message)
    void testGetRandomMessage() {
        // The presenter is built with a new PrivateChatViewDefaultImpl as its view, not with this
        // activity.
        PresenterFactory.createPrivateChatPresenter(new PrivateChatViewDefaultImpl()).executeGetRandomChatMessages();
    }

    @OnClick(R.id.test_order_single_vip)
    void testBuySingleVipOrder() {
        final PayLogic payLogic = LogicFactory.getPayLogic(this);
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content("被守护的UID")
                .inputType(1)
                .input(null, "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Long.valueOf parses the typed text. An empty or non-numeric entry throws
                        // NumberFormatException in the input callback, and pay is never called. A
                        // valid entry such as 1001 is passed as the second argument, with null as
                        // the third.
                        payLogic.pay("27", Long.valueOf(input.toString()), null, new PayLogicCallback<String>() {
                            @Override
                            public Activity getActivity() {
                                return SystemSettingActivity.this;
                            }

                            @Override
                            public void onOrderPrepareCompleted() {

                            }

                            // onFinish gets the order id and shows it after a success prefix.
                            // Errors show the given message, and cancellation does nothing.
                            @Override
                            public void onFinish(String data) {
                                showOrderMessage(data);
                            }

                            @Override
                            public void onError(int code, String message) {
                                ToastUtils.showToast(message);
                            }

                            @Override
                            public void onCancel(String orderOd, String cancelMessage) {

                            }

                            private void showOrderMessage(String orderId) {
                                ToastUtils.showToast("成功，订单=" + orderId);
                            }
                        });
                    }
                }).show();
    }

    @OnClick(R.id.test_order_super_vip)
    void testBuySuperVipOrder() {
        // Unlike the single order, this uses the three-argument pay with an empty string and shows
        // the raw order id on success.
        LogicFactory.getPayLogic(this).pay("24", "", new PayLogicCallback<String>() {
            @Override
            public Activity getActivity() {
                return SystemSettingActivity.this;
            }

            @Override
            public void onOrderPrepareCompleted() {

            }

            @Override
            public void onFinish(String data) {
                showOrderMessage(data);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onCancel(String orderOd, String cancelMessage) {

            }

            private void showOrderMessage(String orderId) {
                ToastUtils.showToast(orderId);
            }
        });
    }

    @OnClick(R.id.test_buy_vip_success)
    void testShowBuyVipSuccess() {
        new BuySuperVipSuccessDialog(this).show(null);
    }

    /**
     * One instance is kept per activity so the same object can be registered and removed. For a 40
     * percent update, the view shows a fixed prefix, then 40% and the media file's toString, and
     * 40% is logged under LOG_TAG.
     */
    private BaseUploadService.BaseProgressCallback<Void> mCommonVideoProgress = new BaseUploadService.BaseProgressCallback<Void>() {
        @Override
        public void onProgress(UploadEntity<Void> info) {
            mVideoProgressView.setText("上传进度:" + info.getPercent() + "%" + info.getMediaFile().toString());
            Logger.i(LOG_TAG, info.getPercent() + "%");
        }

        @Override
        public void onFinish(UploadEntity<Void> info) {
            ToastUtils.showToast("上传完成啦~");
        }
    };

    @OnClick(R.id.test_level)
    void testLevel() {
        Navigator.getInstance().gotoLevelTest(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location branch reads extras from data only when the result is OK and the request
        // code is 2. The media check below runs for every result, whatever its codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                ToastUtils.showToast("省份:" + data.getStringExtra("prov_name") + ",城市:" + data.getStringExtra("city_name"));
            }
        }
        // 媒体选择
        MediaFile mediaFile = PickupMediaActivity.getMediaFileFromActivityResult(data);
        // A non-null MediaFile is shown as text and then passed, with this context, to
        // ChatService.upload.
        if (mediaFile != null) {
            ToastUtils.showToast(mediaFile.toString());
            ChatService.upload(this, mediaFile);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and removing in onStop limits the callback to the started period, so it
        // is not left registered once the activity stops.
        ChatService.registerProgressCallback(this, mCommonVideoProgress);

    }

    @Override
    protected void onStop() {
        super.onStop();
        ChatService.unRegisterProgressCallback(this, mCommonVideoProgress);
    }

    CompoundButton.OnCheckedChangeListener apiListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each user toggle asks ApiLogic to switch modes. Success is silent and a failure only
            // shows a toast, leaving the switch in its new position.
            mApiLogic.changeApiMode(isChecked, new LogicCallback<Void>() {
                @Override
                public void onFinish(Void data) {
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    };
    CompoundButton.OnCheckedChangeListener timeLimitListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only this field is written here, so the flag changes just in the ClientConfig
            // instance that getClientConfig returns.
            final ClientConfig clientConfig = mApiLogic.getClientConfig();
            clientConfig.applyVideoChatLimit = !isChecked;
        }
    };

    @Override
    public void onEvent(ApiChangedEvent event) {
        // Opens the login screen and then finishes this one, so the settings screen is not left on
        // the back stack.
        Navigator.getInstance().gotoLogin(this);
        finish();
    }
}
