/*
 * Lets the user edit a voice live room's cover image and title, and lets the owner of an exclusive
 * room disband it. onCreate reads the live id, cover, title and room info from the intent, and
 * initViews fills the form, using the account avatar when no cover was passed. A picked image goes
 * through onActivityResult, optional compression and doUploadCover, which stores the uploaded URL
 * in coverUrl. onClickSave sends liveId, coverUrl and the title through LiveLogic and hands them
 * back to the caller as an OK result. Upload progress and upload errors share one reusable tips
 * dialog.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageUtil;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.rx.BaseSubscriber;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveVoiceEditInfoActivity extends BaseToolbarSwipBackActivity {
    private static final String LOG_TAG = "[LiveVoiceEditInfoActivity] ";
    private static final String ROOM_TITLE_HINT = "房间名(选填)";

    @BindView(R.id.iv_bg_avatar)
    ImageView ivBgAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_room_notice)
    EditText etRoomNotice;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_disband_room)
    TextView btnDisbandRoom;

    /**
     * Read from the intent and defaults to 0 when the extra is absent.
     */
    private Long liveId;
    /**
     * Starts as the intent's cover or the account avatar. It is replaced by the uploaded URL after
     * a successful upload, and it is the value onClickSave sends.
     */
    private String coverUrl;
    private String liveTitle;
    private Activity mActivity;
    private FileUploadLogic mFileUploadLogic;
    private MediaPicker mMediaPicker;
    private MaterialDialog mTipsDialog = null;

    private Account localAccount;

    /**
     * May be null. In that case the notice stays empty and the disband button is hidden, and its
     * handler returns early anyway.
     */
    private RoomEntity roomOnlyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_voice_edit_info);
        mActivity = this;
        mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);

        // These extra keys must match the ones the caller uses and the ones written back in the
        // save result.
        liveId = getIntent().getLongExtra("extra_live_id",0);
        coverUrl = getIntent().getStringExtra("extra_live_cover");
        liveTitle = getIntent().getStringExtra("extra_live_title");
        roomOnlyInfo = (RoomEntity) getIntent().getSerializableExtra("extra_live_voice_room_only_info");

        setTitle("修改开播信息");
        initViews();
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    private void initViews() {
        localAccount = LogicFactory.getUserLogic(mActivity).loadLocalAccount();
        // Only null falls back to the avatar. An empty cover extra stays empty, so no image is
        // displayed.
        if(coverUrl == null)
            coverUrl = localAccount.getAvatarUrl();

        if (StringUtils.isNotEmpty(coverUrl)) {
            ImageViewUtils.displayImg(coverUrl, ivBgAvatar);
            ImageViewUtils.displayImg(coverUrl, ivAvatar);
        }

        // The length filters cut input as it is typed: 24 characters for the title and 150 for the
        // notice.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        etTitle.setText(StringUtils.ensureNotEmpty(liveTitle));
        etRoomNotice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        if(roomOnlyInfo!=null){
            etRoomNotice.setText(StringUtils.ensureNotEmpty(roomOnlyInfo.notice));
        }
        // throttleFirst passes the first click and drops any others within 5 seconds. For example,
        // taps at 0s, 2s and 6s save at 0s and 6s only.
        RxView.clicks(btnSave).throttleFirst(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onClickSave();
                    }
                });


        // With no account the uid is 0, so the disband button is shown only when the room's uid is
        // also 0.
        long uid = localAccount != null ? localAccount.getUid() : 0l;
        // 专属房才可以操作此按钮
        if (roomOnlyInfo != null && roomOnlyInfo.type == 2 && uid == roomOnlyInfo.uid) {
            btnDisbandRoom.setVisibility(View.VISIBLE);
        } else {
            btnDisbandRoom.setVisibility(View.GONE);
        }
    }

    public void onClickSave(){
        // An empty title is replaced by a default string built from the account nickname before it
        // is sent.
        liveTitle = etTitle.getText().toString();
        if (StringUtils.isEmpty(liveTitle)) {
            liveTitle = getString(R.string.live_title_default, localAccount.getNickName());
        }
        LiveLogic mLiveLogic = new LiveLogic(this);
        // The loading dialog is hidden in both the success and the error callback.
        showLoadingDialog();
        mLiveLogic.updateLiveInfo(liveId, coverUrl, liveTitle, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity liveResultEntity) {
                hideLoadingDialog();
                ToastUtils.showToast("保存成功");

                // Reuses the launching intent, so the result carries the original extras with the
                // cover and title replaced under the same keys that onCreate reads.
                Intent intent = getIntent();
                intent.putExtra("extra_live_cover",coverUrl);
                intent.putExtra("extra_live_title",liveTitle);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

    @OnClick(R.id.vg_change_avatar)
    public void onClickChangeAvatar() {
        // The picker is created lazily and reused; onActivityResult creates one too if this
        // instance never opened it.
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(mActivity);
        }
        mMediaPicker.showPhotoDialog();
    }

    @OnClick(R.id.btn_disband_room)
    public void onClickDisbandRoom(){
        // Does nothing without room info or when the room id is 0.
        if(roomOnlyInfo == null){
            return;
        }
        if (roomOnlyInfo.id == 0) {
            return;
        }
        SimpleDialogUtils.showCustomConfirmDialog(mActivity,mActivity.getString(R.string.live_cp_tips_disband_room_confirm),new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The confirm dialog is dismissed right after the request is issued. On success
                // the activity finishes without setting a result.
                LiveLogic mLiveLogic = LogicFactory.getLiveLogic(mActivity);
                mLiveLogic.disbandRoom(roomOnlyInfo.id, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity emptyDataEntity) {
                        ToastUtils.showToast("解散成功");
                        LiveVoiceEditInfoActivity.this.finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.d2(LOG_TAG, "[onClickDisbandRoom] fail to disband, reason=" + msg);
                        ToastUtils.showToast("解散失败");
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMediaPicker == null) {
            mMediaPicker = new MediaPicker(mActivity);
        }
        // An empty path means no usable image came back for this request and result code, so
        // nothing is uploaded.
        String mImagePath = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (StringUtils.isNotEmpty(mImagePath)) {
            // GIF files are uploaded unchanged. Other images are compressed first and the
            // compressed file is uploaded; if compression fails, the upload-failed tip is shown.
            if (mImagePath.toLowerCase(java.util.Locale.ROOT).endsWith(".gif")) {
                doUploadCover(mImagePath);
            } else {
                ImageUtil.compressImage(mImagePath,
                        new Action1<File>() {
                            @Override
                            public void call(File file) {
                                doUploadCover(file.getPath());
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
                            }
                        });
            }
        }
    }

    private void doUploadCover(String filePath) {
        // The same dialog first shows the uploading text, which is later replaced by the success
        // or failure text.
        showTipsDialog(mActivity.getString(R.string.live_prepare_tips_uploading));
        mFileUploadLogic.uploadPhoto(filePath, new LogicCallback<String>() {
            @Override
            public void onFinish(String url) {
                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_success));
                // coverUrl is set before the images are refreshed. The refresh is posted to the UI
                // thread so it works whichever thread the callback runs on.
                coverUrl = url;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageViewUtils.displayImg(coverUrl, ivBgAvatar);
                        ImageViewUtils.displayImg(coverUrl, ivAvatar);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
            }
        });
    }

    /**
     * The content starts empty because showTipsDialog sets it. The single confirm button only
     * dismisses the dialog.
     */
    private MaterialDialog createTipsDialog() {
        return new MaterialDialog.Builder(mActivity)
                .theme(Theme.LIGHT)
                .content("")
                .positiveText(R.string.dialog_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
    }

    private void showTipsDialog(String tipsText) {
        // The dialog is built once and reused, so repeated calls change its text instead of
        // opening more dialogs.
        if (mTipsDialog == null) {
            mTipsDialog = createTipsDialog();
        }
        mTipsDialog.setContent(tipsText);
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }
}
